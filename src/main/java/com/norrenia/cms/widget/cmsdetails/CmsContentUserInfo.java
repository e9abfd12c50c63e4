/*
 * Author block built on CmsTextBlock, with size-14 dark text.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.text.TextUtils;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** The content's author. */
public class CmsContentUserInfo extends CmsTextBlock {

    public CmsContentUserInfo(Context context) {
        super(context, 14, 0xFF333333);
    }

    @Override
    public BlockType getType() {
        return BlockType.userInfo;
    }

    @Override
    protected String text(ContentCmsInfoEntry entry) {
        // Null stands for no author when the nickname is null or empty; otherwise the nickname
        // gets a fixed label prefix.
        return TextUtils.isEmpty(entry.getAuthor_nickname()) ? null : "作者：" + entry.getAuthor_nickname();
    }
}
