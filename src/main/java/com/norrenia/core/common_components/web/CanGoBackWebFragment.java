package com.norrenia.core.common_components.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.just.library.AgentWeb;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.utils.ThreadDispatchUtil;
import com.norrenia.thirdloginandshare.share.ShareContent;

/**
 * A web page whose back key steps through its history, with hooks for page-given share content: the
 * page sets it through the JavaScript object app_share_obj (setShareContent, clearShareContent).
 */
public class CanGoBackWebFragment extends BaseAndroidWebFragment {

    public void updateJSShareContent(ShareContent shareContent) {
    }

    public void clearJSShareContent() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("app_share_obj", new JsShareObj());
    }

    protected void setTitleText(String title) {
        if (activity instanceof WhiteTopBarActivity) {
            ((WhiteTopBarActivity) activity).setTitleText(title);
        }
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    /** Called on the WebView's JavaScript thread; the hooks run on the main thread, in call order. */
    public final class JsShareObj {
        @JavascriptInterface
        public void setShareContent(String title, String disc, String thumb, String url) {
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(title);
            shareContent.setDisc(disc);
            shareContent.setThumb(thumb);
            shareContent.setUrl(url);
            ThreadDispatchUtil.dispatch_to_main(() -> updateJSShareContent(shareContent));
        }

        @JavascriptInterface
        public void clearShareContent() {
            ThreadDispatchUtil.dispatch_to_main(() -> clearJSShareContent());
        }
    }
}
