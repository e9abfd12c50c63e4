package com.norrenia.cms.model;

import com.norrenia.modulecommon.usercenter.model.Account;

/** A comment on a content item (create_time in seconds). */
public class CmsCommentEntry {
    private String text;
    private long create_time;
    private Account.UserBean user;

    public String getText() {
        return text;
    }

    public long getCreate_time() {
        return create_time;
    }

    public Account.UserBean getUser() {
        return user;
    }
}
