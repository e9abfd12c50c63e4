/*
 * Shows the entry's refer title in 13sp grey text above the content.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** The title the content refers to, above its own title. */
public class CmsReferTitleView extends CmsTextBlock {

    public CmsReferTitleView(Context context) {
        super(context, 13, 0xFF999999);
    }

    @Override
    public BlockType getType() {
        return BlockType.referTitle;
    }

    @Override
    protected String text(ContentCmsInfoEntry entry) {
        // Returned as it stands. A null or empty refer title leaves the block hidden through
        // CmsTextBlock.
        return entry.getRefer_title();
    }
}
