/*
 * Each subscription builds its own Paho client with a generated client id and in-memory
 * persistence, connects, subscribes to the topic and emits every payload decoded as UTF-8; the
 * stream does not complete on its own.
 */
package com.norrenia.liveshop.mqtt;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;

/** A room's messages over MQTT (Eclipse Paho): each text that arrives on the topic, until disposed. */
public class MqttHelper {
    public static Observable<String> messages(String broker, String topic) {
        return Observable.create(emitter -> {
            MqttClient client = new MqttClient(broker, MqttClient.generateClientId(), new MemoryPersistence());
            // Registered before connect, so disposing at any later point disconnects a connected
            // client and then force-closes it.
            emitter.setCancellable(() -> {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.close(true);
            });
            client.connect();
            client.subscribe(topic, (t, message) -> emitter.onNext(new String(message.getPayload(), StandardCharsets.UTF_8)));
        });
    }
}
