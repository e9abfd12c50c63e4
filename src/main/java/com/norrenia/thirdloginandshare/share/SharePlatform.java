/*
 * Share targets, each paired with its Chinese label in the public label field.
 */
package com.norrenia.thirdloginandshare.share;

public enum SharePlatform {
    Wechat("微信"), Wechat_FRIENDS("朋友圈"), QQ("QQ"), QQ_ZONE("QQ空间"), WeiBo("微博");

    public final String label;

    SharePlatform(String label) {
        this.label = label;
    }
}
