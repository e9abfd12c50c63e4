/*
 * The same empty ad slot as CmsContentAdTop, reporting itself as the AdCenter block so the screen
 * can place it on its own.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;

public class CmsContentAdCenter extends CmsContentAdTop {

    public CmsContentAdCenter(Context context) {
        super(context);
    }

    @Override
    public BlockType getType() {
        return BlockType.AdCenter;
    }
}
