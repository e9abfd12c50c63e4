package com.norrenia.cms.ui.activity.details.detail.event;

/** Posted by the segment list once it knows whether the content's video has segments. */
public class SegmentListDataEvent {
    private final long contentId;
    private final boolean empty;

    public SegmentListDataEvent(long contentId, boolean empty) {
        this.contentId = contentId;
        this.empty = empty;
    }

    public long getContentId() {
        return contentId;
    }

    public boolean isEmpty() {
        return empty;
    }
}
