package com.norrenia.liveshop.entity.message;

import com.google.gson.JsonObject;
import com.norrenia.liveshop.mqtt.IHandleMessage;

/** The fields every room message has; data holds the rest of the message as sent. */
public abstract class BaseMessage implements IHandleMessage {
    private String type;
    private JsonObject data;

    public String getType() {
        return type;
    }

    public JsonObject getData() {
        return data;
    }
}
