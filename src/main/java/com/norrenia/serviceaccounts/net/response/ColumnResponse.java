package com.norrenia.serviceaccounts.net.response;

/** A column of the service accounts; parent_id is 0 for a top-level column. */
public class ColumnResponse {
    private long id;
    private long parent_id;
    private String name;

    public long getId() {
        return id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }
}
