/*
 * Holds one CMS detail entry as parsed by Gson. Gson fills fields by name, so each plain field
 * name must match its JSON key, while the three annotated fields read the keys show_view_count,
 * fields and video_groups instead. A key missing from the JSON leaves null in an object field and
 * 0 in a number field. The nested beans hold the video groups, their segments, each playable URL
 * and the attachments. Only attitude_state and like_count have setters, so they are the only two
 * values callers can change after parsing.
 */
package com.norrenia.modulecommon.cms.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** The CMS detail entry as the backend sends it (publish_time in seconds). */
public class ContentCmsInfoEntry {
    private long id;
    private String type;
    private String title;
    private String subtitle;
    private String thumb;
    private String summary;
    private String content;
    private String refer_title;
    private String source;
    private String author_nickname;
    private String ip_location;
    /**
     * Kept as raw seconds, the unit CommonExtensionMethods.getTimeFormatText and getTimeFormatTwo
     * expect.
     */
    private long publish_time;
    private long view_count;
    @SerializedName("show_view_count")
    private int showViewCount;
    private long column_id;
    private String column_name;
    private int gray_mode;
    private int attitude_state;
    private int like_count;
    private int favorite_count;
    private int share_count;
    /**
     * Free-form extra fields: in a Map<String, Object>, Gson turns JSON numbers into Double and
     * nested objects into maps, so readers must cast each value accordingly.
     */
    @SerializedName("fields")
    private Map<String, Object> fieldsMap;
    @SerializedName("video_groups")
    private List<VideoGroupsBean> videoGroups;
    private List<AttachmentBean> attachments;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getRefer_title() {
        return refer_title;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getIp_location() {
        return ip_location;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public long getView_count() {
        return view_count;
    }

    public int getShowViewCount() {
        return showViewCount;
    }

    public long getColumn_id() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public int getGray_mode() {
        return gray_mode;
    }

    public int getAttitude_state() {
        return attitude_state;
    }

    /**
     * Together with setLike_count, the only way to change the entry after parsing; nothing here
     * keeps the two values consistent with each other.
     */
    public void setAttitude_state(int attitude_state) {
        this.attitude_state = attitude_state;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public Map<String, Object> getFieldsMap() {
        return fieldsMap;
    }

    public List<VideoGroupsBean> getVideoGroups() {
        return videoGroups;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    /** One video of the entry (versions) and the segments it is cut into (videos). */
    public static class VideoGroupsBean {
        /**
         * The URL of the group's whole video, separate from the per-segment URLs held in videos.
         */
        private VersionsBean versions;
        private List<VideosBean> videos;

        public VersionsBean getVersions() {
            return versions;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }
    }

    /**
     * One segment of a video group, with its own title and its own VersionsBean holding the
     * segment's URL.
     */
    public static class VideosBean {
        private String title;
        private VersionsBean versions;

        public String getTitle() {
            return title;
        }

        public VersionsBean getVersions() {
            return versions;
        }
    }

    public static class VersionsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * A file attached to the entry, given by its display name and its URL.
     */
    public static class AttachmentBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
