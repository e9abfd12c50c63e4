/*
 * Holds the event_count value that the 问政 count call returns; getter only.
 */
package com.norrenia.usercenter.entity;

public class CommonEventCount {
    private long event_count;

    public long getEvent_count() {
        return event_count;
    }
}
