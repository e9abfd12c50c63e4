package com.ds.datacolleciton.constant;

/** The value sets that the analytics reports carry. */
public class Constants {
    public enum SOURCE_Content_TYPE { CMS_News, Channel, CMS_Video }

    public enum STATUS { TRUE, FALSE }

    public enum SHARE { wechat, QQ, friendship, weibo }

    public enum Key_Position_TYPE { }
}
