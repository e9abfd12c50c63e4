/*
 * One topic: its title is shown by ItemTopicSelectionAdapter, and its id identifies the topic.
 */
package com.norrenia.serviceaccounts.net.response;

public class TopicModel {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
