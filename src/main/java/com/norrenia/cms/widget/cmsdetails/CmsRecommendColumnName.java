/*
 * Shows the entry's column name with a label, in 13sp blue text.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.text.TextUtils;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** The column the content is published in. */
public class CmsRecommendColumnName extends CmsTextBlock {

    public CmsRecommendColumnName(Context context) {
        super(context, 13, 0xFF1E88E5);
    }

    @Override
    public BlockType getType() {
        return BlockType.recommendColumnName;
    }

    @Override
    protected String text(ContentCmsInfoEntry entry) {
        // An empty or null column name returns null, which CmsTextBlock treats as no text and so
        // hides the block. Otherwise the label is put in front of the name.
        return TextUtils.isEmpty(entry.getColumn_name()) ? null : "栏目：" + entry.getColumn_name();
    }
}
