/*
 * MVP contract for the detail screen: the presenter hands the loaded entry to the View through
 * setDetailView.
 */
package com.norrenia.cms.ui.activity.details.detail;

import com.norrenia.core.base.mvp.BaseView;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

public interface NewCmsDetailsContract {
    interface View extends BaseView {
        void setDetailView(ContentCmsInfoEntry infoEntry);
    }
}
