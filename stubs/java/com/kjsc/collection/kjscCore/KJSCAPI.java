/*
 * Stands in for the KJSC analytics SDK (not served): one instance per app id queues the tracked
 * events, and flush writes each queued event as one JSON line to the log (tag "KJSC").
 */
package com.kjsc.collection.kjscCore;

import android.content.Context;

import com.kjsc.collection.kjscUtil.KJSCLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KJSCAPI {
    private static final Map<String, KJSCAPI> instances = new HashMap<>();
    private final String appId;
    private final List<JSONObject> queue = new ArrayList<>();

    private KJSCAPI(String appId) {
        this.appId = appId;
    }

    public static synchronized KJSCAPI getInstance(Context context, String appId) {
        KJSCAPI api = instances.get(appId);
        if (api == null) {
            api = new KJSCAPI(appId);
            instances.put(appId, api);
        }
        return api;
    }

    public synchronized void track(String event, JSONObject properties) {
        JSONObject record = new JSONObject();
        try {
            record.put("app_id", appId).put("event", event).put("time", System.currentTimeMillis())
                    .put("properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException ignored) {
        }
        queue.add(record);
    }

    public synchronized void flush() {
        for (JSONObject record : queue) {
            KJSCLog.i("KJSC", record.toString());
        }
        queue.clear();
    }
}
