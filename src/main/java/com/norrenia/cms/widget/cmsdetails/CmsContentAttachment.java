/*
 * Attachment block. Each setContentEntry clears the old rows. If the entry lists attachments, it
 * then adds a heading and one row per attachment, and a tap on a row passes that attachment's URL
 * to CommonExtensionMethods.openUrlFromBrowse.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;

import java.util.List;

/** The entry's attachments; a tap opens one outside the app. */
public class CmsContentAttachment extends LinearLayout implements ICmsContentView {

    public CmsContentAttachment(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = Util.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);
        // Stays hidden until an entry with attachments arrives.
        setVisibility(GONE);
    }

    @Override
    public BlockType getType() {
        return BlockType.attachment;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        removeAllViews();
        List<ContentCmsInfoEntry.AttachmentBean> attachments = entry.getAttachments();
        // A null or empty list hides the block and leaves it with no children.
        boolean empty = attachments == null || attachments.isEmpty();
        setVisibility(empty ? GONE : VISIBLE);
        if (empty) {
            return;
        }
        TextView title = new TextView(getContext());
        title.setText("附件");
        addView(title);
        for (ContentCmsInfoEntry.AttachmentBean attachment : attachments) {
            TextView item = new TextView(getContext());
            item.setText("📎 " + attachment.getName());
            item.setTextColor(0xFF1E88E5);
            item.setPadding(0, 12, 0, 12);
            // Each lambda captures its own attachment, so a tap opens that row's URL.
            item.setOnClickListener(v -> CommonExtensionMethods.openUrlFromBrowse(getContext(), attachment.getUrl()));
            addView(item);
        }
    }
}
