package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** A one-text block of the detail screen, hidden when the entry has no text for it. */
public abstract class CmsTextBlock extends AppCompatTextView implements ICmsContentView {

    public CmsTextBlock(Context context, float textSizeSp, int color) {
        super(context);
        int padding = Util.dp2px(context, 16);
        setPadding(padding, padding / 4, padding, padding / 4);
        setTextSize(textSizeSp);
        setTextColor(color);
        setVisibility(GONE);
    }

    /** The block's text, or null / "" when the entry has none. */
    protected abstract String text(ContentCmsInfoEntry entry);

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        String text = text(entry);
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
