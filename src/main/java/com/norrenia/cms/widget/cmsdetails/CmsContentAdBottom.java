/*
 * The same empty ad slot as CmsContentAdTop, reporting itself as the AdBottom block so the screen
 * can place it on its own.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;

public class CmsContentAdBottom extends CmsContentAdTop {

    public CmsContentAdBottom(Context context) {
        super(context);
    }

    @Override
    public BlockType getType() {
        return BlockType.AdBottom;
    }
}
