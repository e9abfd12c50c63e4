package com.norrenia.cms.widget.cmsdetails;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** A block of the detail screen that shows its part of the entry. */
public interface ICmsContentView {
    BlockType getType();

    void setContentEntry(ContentCmsInfoEntry entry);
}
