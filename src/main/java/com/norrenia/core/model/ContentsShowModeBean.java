/*
 * Turns the content-detail display settings into yes/no answers for the detail screen. The count
 * flags are one bit mask read a bit at a time. Source, publish time and view use small codes in
 * which 0 and 2 mean shown. Each check reads only its own field, so the setters can run in any
 * order.
 */
package com.norrenia.core.model;

import com.norrenia.core.utils.StringUtil;

/**
 * 内容管理设置 内容详情公共设置
 *
 */
public class ContentsShowModeBean {
    //二进制位标志 bit0:评论数 bit1:点赞数 bit2:收藏数 bit3:分享数
    private  Integer content_number_show_mode;
    //0：显示，1：不显示，2：只有正文显示
    public int content_source_show_mode;
    public int content_publish_time_show_mode;
    public int content_view_show_mode; // -1 表示新闻是否展示阅读量根据原设置走

    /**
     * Masking with 0x001 gives only 0 or 1, so comparing with 1 acts like the != 0 test used for
     * the other bits. For example, a mode of 5 (binary 101) shows comment and collect counts but
     * hides likes and shares.
     */
    public boolean showContentCommentNumber(){
        if (content_number_show_mode==null)return true;
        return ((content_number_show_mode & 0x001) == 1);
    }
    public boolean showContentLikeNumber(){
        if (content_number_show_mode==null)return true;
        return ((content_number_show_mode & 0x002) != 0);
    }
    /**
     * Unlike the comment and like checks, a missing mode hides the collect count, and the share
     * check does the same.
     */
    public boolean showContentCollectNumber(){
        if (content_number_show_mode==null)return false;
        return ((content_number_show_mode & 0x004) != 0);
    }
    public boolean showContentShareNumber(){
        if (content_number_show_mode==null)return false;
        return ((content_number_show_mode & 0x008) != 0);
    }

    public Integer getContent_number_show_mode() {
        return content_number_show_mode;
    }

    public void setContent_number_show_mode(Integer content_number_show_mode) {
        this.content_number_show_mode = content_number_show_mode;
    }

    public int getContent_source_show_mode() {
        return content_source_show_mode;
    }

    public void setContent_source_show_mode(int content_source_show_mode) {
        this.content_source_show_mode = content_source_show_mode;
    }

    public int getContent_publish_time_show_mode() {
        return content_publish_time_show_mode;
    }

    public void setContent_publish_time_show_mode(int content_publish_time_show_mode) {
        this.content_publish_time_show_mode = content_publish_time_show_mode;
    }

    public int getContent_view_show_mode() {
        return content_view_show_mode;
    }

    public void setContent_view_show_mode(int content_view_show_mode) {
        this.content_view_show_mode = content_view_show_mode;
    }

    /**
     * Code 1 or any unknown code hides the source. Publish time below follows the same 0-or-2
     * rule.
     */
    public boolean checkSourceDetailsShow() {
        return this.content_source_show_mode == 0 || this.content_source_show_mode == 2;
    }

    public boolean checkTimeDetailsShow() {
        return this.content_publish_time_show_mode == 0 || this.content_publish_time_show_mode == 2;
    }
    /**
     * The value parameter is the caller's own decision and is used only when the mode is -1. Codes
     * such as 1 or 3 hide the view count whatever value is passed.
     */
    public boolean checkViewDetailsShow(boolean value) {
        if (this.content_view_show_mode == 0 || this.content_view_show_mode == 2) return true;
        if (this.content_view_show_mode == -1) return value;
        return false;
    }
    /**
     * Delegates to StringUtil, so this text comes from StringUtil rather than from any field of
     * this bean.
     */
    public String getStickText(){
        return StringUtil.getStickString();
    }
}
