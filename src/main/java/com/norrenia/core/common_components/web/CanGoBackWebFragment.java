package com.norrenia.core.common_components.web;

import com.just.library.AgentWeb;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.thirdloginandshare.share.ShareContent;

/** A web page whose back key steps through its history, with hooks for page-given share content. */
public class CanGoBackWebFragment extends BaseAndroidWebFragment {

    public void updateJSShareContent(ShareContent shareContent) {
    }

    public void clearJSShareContent() {
    }

    protected void setTitleText(String title) {
        if (activity instanceof WhiteTopBarActivity) {
            ((WhiteTopBarActivity) activity).setTitleText(title);
        }
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }
}
