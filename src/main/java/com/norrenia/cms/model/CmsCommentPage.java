package com.norrenia.cms.model;

import java.util.List;

/** One page of a content's comments and the content's comment total. */
public class CmsCommentPage {
    private List<CmsCommentEntry> data;
    private long total;

    public List<CmsCommentEntry> getData() {
        return data;
    }

    public long getTotal() {
        return total;
    }
}
