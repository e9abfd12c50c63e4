/*
 * Backend stand-in: the live-shop endpoints (show lists, show details, playback info, boosters) and the
 * rooms' MQTT broker (Moquette, at live_mqtt_broker); a message posted to a show goes to its room's topic.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LiveShopRoutes {
    private static final io.moquette.broker.Server broker = new io.moquette.broker.Server();

    static void register() throws Exception {
        URI address = URI.create(Server.data.get("live_mqtt_broker").getAsString());
        Properties config = new Properties();
        config.setProperty("host", address.getHost());
        config.setProperty("port", String.valueOf(address.getPort()));
        config.setProperty("persistence_enabled", "false");
        broker.startServer(config);
        // type: ing (not ended), recommend or back (ended); site_id and mine narrow the list
        Server.route("GET /live/shows", r -> {
            String type = r.query.getOrDefault("type", "ing");
            String site = r.query.get("site_id");
            Long mine = "true".equals(r.query.get("mine")) ? r.account().getAsJsonObject("user").get("id").getAsLong() : null;
            List<JsonElement> matched = new ArrayList<>();
            for (JsonElement e : Server.data.getAsJsonArray("live_shows")) {
                JsonObject s = e.getAsJsonObject();
                int state = s.get("state").getAsInt();
                boolean ofType = type.equals("recommend") ? s.has("recommend") && s.get("recommend").getAsBoolean()
                        : type.equals("back") ? state == 3 : state != 3;
                if (ofType && (site == null || site.equals(s.get("site_id").getAsString()))
                        && (mine == null || mine == s.get("uid").getAsLong())) {
                    matched.add(s);
                }
            }
            int page = r.intQuery("page", 1), size = r.intQuery("size", 10);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(matched.size(), page * size); i++) {
                out.add(matched.get(i));
            }
            return out;
        });
        Server.route("GET /live/shows/(\\d+)", r -> {
            JsonObject show = show(r.id(0)).deepCopy();
            show.add("mqtt_broker", Server.data.get("live_mqtt_broker"));
            show.addProperty("mqtt_topic", "live/shows/" + r.groups[0]);
            return show;
        });
        // the body is the message text as the room receives it; a start or stop message also sets the show's state
        Server.route("POST /live/shows/(\\d+)/messages", r -> {
            JsonObject show = show(r.id(0));
            String type = "";
            try {
                type = r.json().getAsJsonObject().get("type").getAsString();
            } catch (RuntimeException malformed) {
                // published as it is
            }
            if (type.equals("system_show_started") || type.equals("system_show_stopped")) {
                show.addProperty("state", type.equals("system_show_started") ? 2 : 3);
            }
            broker.internalPublish(MqttMessageBuilders.publish().topicName("live/shows/" + r.groups[0]).qos(MqttQoS.AT_MOST_ONCE)
                    .payload(Unpooled.copiedBuffer(r.body, StandardCharsets.UTF_8)).build(), "backend");
            return "{}";
        });
        Server.route("GET /live/shows/(\\d+)/playback", r -> {
            show(r.id(0));
            JsonElement list = Server.data.getAsJsonObject("live_playback").get(r.groups[0]);
            return list != null ? list : new JsonArray();
        });
        Server.route("GET /live/shows/(\\d+)/boosters", r -> {
            show(r.id(0));
            List<JsonElement> boosters = new ArrayList<>();
            JsonElement list = Server.data.getAsJsonObject("live_boosters").get(r.groups[0]);
            if (list != null) list.getAsJsonArray().forEach(boosters::add);
            boosters.sort((a, b) -> Long.compare(b.getAsJsonObject().get("score").getAsLong(), a.getAsJsonObject().get("score").getAsLong()));
            return boosters;
        });
    }

    private static JsonObject show(long id) {
        for (JsonElement e : Server.data.getAsJsonArray("live_shows")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Server.Fail(404, "{\"message\":\"直播不存在\"}");
    }
}
