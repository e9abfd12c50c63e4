package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/**
 * An ad slot of the detail screen. No ad SDK is built into this app (ads: none served), so a slot
 * never receives an ad view and reports a height of 0.
 */
public class CmsContentAdTop extends FrameLayout implements ICmsContentView {

    public CmsContentAdTop(Context context) {
        super(context);
    }

    @Override
    public BlockType getType() {
        return BlockType.AdTop;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
    }

    /** The ad's height; 0 while the slot holds no ad. */
    public int getAdHeight() {
        return getChildCount() == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
