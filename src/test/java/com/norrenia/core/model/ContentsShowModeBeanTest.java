/*
 * Checks how ContentsShowModeBean turns server mode codes into show or hide answers: the number
 * mode works as a bit set over the four counters, and the source, publish-time and view codes map
 * to booleans.
 */
package com.norrenia.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContentsShowModeBeanTest {

    @Test
    public void countBitsAndMissingMode() {
        // 5 and 10 split the four counters into two complementary pairs, so each counter follows
        // one bit; a new bean shows comment and like.
        ContentsShowModeBean bean = new ContentsShowModeBean();
        assertTrue(bean.showContentCommentNumber() && bean.showContentLikeNumber());
        assertFalse(bean.showContentCollectNumber() || bean.showContentShareNumber());
        bean.setContent_number_show_mode(5);
        assertTrue(bean.showContentCommentNumber() && bean.showContentCollectNumber());
        assertFalse(bean.showContentLikeNumber() || bean.showContentShareNumber());
        bean.setContent_number_show_mode(10);
        assertFalse(bean.showContentCommentNumber() || bean.showContentCollectNumber());
        assertTrue(bean.showContentLikeNumber() && bean.showContentShareNumber());
    }

    @Test
    public void sourceTimeAndViewCodes() {
        ContentsShowModeBean bean = new ContentsShowModeBean();
        bean.setContent_source_show_mode(2);
        bean.setContent_publish_time_show_mode(1);
        assertTrue(bean.checkSourceDetailsShow());
        assertFalse(bean.checkTimeDetailsShow());
        // A view mode of -1 returns whatever flag is passed in, while 3 returns false even for
        // true.
        bean.setContent_view_show_mode(-1);
        assertTrue(bean.checkViewDetailsShow(true));
        assertFalse(bean.checkViewDetailsShow(false));
        bean.setContent_view_show_mode(3);
        assertFalse(bean.checkViewDetailsShow(true));
        assertEquals("置顶", bean.getStickText());
    }
}
