/*
 * Builds share data for a content entry from the entry's own fields.
 */
package com.norrenia.cms.util;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.thirdloginandshare.share.ShareContent;

public class CmsExtensionMethods {

    /** The entry's page on the mobile web, with its title, summary and thumbnail. */
    public static ShareContent getShareContent(ContentCmsInfoEntry entry) {
        ShareContent content = new ShareContent();
        // The link is the mobile web base URL plus /contents/ and the id, so id 42 gives the base
        // followed by "/contents/42".
        content.setUrl(AppApiManager.getInstance().getBaseMobileWebUrl() + "/contents/" + entry.getId());
        content.setTitle(entry.getTitle());
        content.setDisc(entry.getSummary());
        content.setThumb(entry.getThumb());
        content.setId(entry.getId());
        return content;
    }
}
