package com.norrenia.modulecommon.liveshop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A live show: the list entries and the room's details. state: 1 not started, 2 live, 3 ended.
 * The details carry the room's MQTT broker (tcp://host:port) and topic.
 */
public class LiveInfoDetailBean {
    private long id;
    private String title;
    private String summary;
    private String cover;
    private String anchor;
    private int state;
    private long start_time;
    private long view_count;
    private boolean portrait;
    private AdvanceConfig advance_config = new AdvanceConfig();
    private List playbackInfo;
    private String mqtt_broker;
    private String mqtt_topic;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCover() {
        return cover;
    }

    public String getAnchor() {
        return anchor;
    }

    public int getState() {
        return state;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getView_count() {
        return view_count;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public String getMqtt_broker() {
        return mqtt_broker;
    }

    public String getMqtt_topic() {
        return mqtt_topic;
    }

    public AdvanceConfig getAdvance_config() {
        return advance_config;
    }

    /** The playback entries of an ended show (maps with "title" and "url"), null until loaded. */
    public List getPlaybackInfo() {
        return playbackInfo;
    }

    public void setPlaybackInfo(List playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    public static class AdvanceConfig {
        private List<String> enable_plugins = new ArrayList<>();

        public List<String> getEnable_plugins() {
            return enable_plugins;
        }
    }
}
