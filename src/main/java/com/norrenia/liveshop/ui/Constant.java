/*
 * Shared constants for the live-shop screens: list type codes, base URL path segments, plugin
 * keys, lottery condition keys, a layout height and the list of enabled extension plugins.
 */
package com.norrenia.liveshop.ui;

public class Constant {
    public static final int LIVE_TYPE_MINE = 1;//我的直播
    public static final int LIVE_TYPE_ING = 2;//正在直播
    public static final int LIVE_TYPE_TVIMG = 3;//回看直播
    public static final int LIVE_TYPE_SHOP = 4;//商城广场页 根据站点ID 查该站点下所有在直播
    /**
     * LIVE_TYPE_ACTIVI shares value 2 with LIVE_TYPE_ING, and LIVE_TYPE_ED shares 3 with
     * LIVE_TYPE_TVIMG, so a value cannot tell them apart and they cannot be used as case labels in
     * the same switch.
     */
    public static final int LIVE_TYPE_ACTIVI = 2;//竖屏活动详情使用
    public static final int LIVE_TYPE_ED = 3;//竖屏活动详情使用
    public static final int LIVE_STATE_NO = 1;//竖屏 和横屏 都使用

    public final static String BASE_URL_GENERAL = "";
    /**
     * Has the same text as PLUGIN_INTERACTION but is used as a URL path segment, not as a plugin
     * key.
     */
    public final static String BASE_URL_INTERACTION = "interaction";
    public final static String BASE_URL_LIVE = "live";
    public static final String BASE_URL_ESHOP = "eshop";

    public final static String PLUGIN_AD = "ad";
    public static final String PLUGIN_CHAT = "chat";
    public static final String PLUGIN_COMMODITY = "commodity";
    public final static String PLUGIN_INTERACTION = "interaction";
    public final static String PLUGIN_INTRO = "intro";
    public static final String PLUGIN_VIDEO = "video";
    public final static String PLUGIN_INVITATION = "invitation";
    //在邀请停留邀请人后，标识其他条件
    public static final String LOTTERY_CONDITION_INVITATION = "invitation";
    public static final String LOTTERY_CONDITION_FOLLOW = "follow";
    public static final String LOTTERY_CONDITION_CHAT = "chat";
    public static final int VIDEO_HORIZONTAL_SCREEN_HEIGHT = 212;

    public static final String PLUGIN_LOTTERY = "lottery";
    public static final String PLUGIN_FANS_GROUP = "fans-group";
    public static final String PLUGIN_IMAGE_TEXT = "image-text";
    public static final String PLUGIN_VOTE = "vote";

    /**
     * A single comma-joined string, not a list. BottomViewAdapter filters against its own list,
     * which also includes chain.
     */
    public static final String ENBALE_PLUGINS = "lottery,vote,questionnaire,signup,qa,red-packet";// 直播间启用的扩展功能

}
