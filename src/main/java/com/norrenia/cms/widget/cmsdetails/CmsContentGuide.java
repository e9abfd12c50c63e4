/*
 * Summary block built on CmsTextBlock, with size-14 grey text.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.text.TextUtils;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** The content's summary, shown before the body. */
public class CmsContentGuide extends CmsTextBlock {

    public CmsContentGuide(Context context) {
        super(context, 14, 0xFF666666);
    }

    @Override
    public BlockType getType() {
        return BlockType.guide;
    }

    @Override
    protected String text(ContentCmsInfoEntry entry) {
        // Null stands for no summary when it is null or empty; otherwise the summary gets a fixed
        // label prefix.
        return TextUtils.isEmpty(entry.getSummary()) ? null : "导读：" + entry.getSummary();
    }
}
