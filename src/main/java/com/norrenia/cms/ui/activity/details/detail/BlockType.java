package com.norrenia.cms.ui.activity.details.detail;

/** The blocks of the content detail screen. */
public enum BlockType {
    video, AdTop, referTitle, info, userInfo, recommendColumnName, guide, segment, web, bottomInfo, attachment, AdCenter,
    admireAuthor, recommendList, AdBottom, commentList, centerShare
}
