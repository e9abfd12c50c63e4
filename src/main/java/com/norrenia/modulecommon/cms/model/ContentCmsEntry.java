package com.norrenia.modulecommon.cms.model;

/** A content item in a list (recommendations, a user's contents). */
public class ContentCmsEntry {
    private long id;
    private String type;
    private String title;
    private String thumb;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
