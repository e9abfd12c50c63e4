/*
 * Article-body block. setContentEntry wraps the entry's HTML in a page with a device-width
 * viewport and a style that fits images and video to the width. It loads that page against the API
 * base URL so relative links resolve there. After each page finishes, the body's innerText is
 * fetched through JavaScript and passed to the WebListener.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

/** The article body: the entry's HTML in a WebView, at the text zoom the reader saved. */
public class CmsContentWeb extends WebView implements ICmsContentView {
    private WebListener webListener;

    public interface WebListener {
        void onPageStart(String url);

        /** Gets the page's text as a JavaScript string literal (quoted, with escapes such as \n). */
        void onPageFinished(String text);
    }

    public CmsContentWeb(Context context) {
        super(context);
        // JavaScript must be on for the innerText query in onPageFinished.
        getSettings().setJavaScriptEnabled(true);
        // Uses the zoom saved under AgentWebTextZoom, or 100 percent when none is stored; it is
        // read only once, at construction.
        getSettings().setTextZoom(SPUtils.getInt("AgentWebTextZoom", 100));
        setVisibility(GONE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webListener != null) {
                    webListener.onPageStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener field is read inside the callback, so a listener set while the
                // script runs still gets the text.
                evaluateJavascript("document.body.innerText", text -> {
                    if (webListener != null) {
                        webListener.onPageFinished(text);
                    }
                });
            }
        });
    }

    public void setWebListener(WebListener webListener) {
        this.webListener = webListener;
    }

    @Override
    public BlockType getType() {
        return BlockType.web;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        // Null or empty content hides the block and loads nothing, leaving any earlier page in
        // place.
        if (TextUtils.isEmpty(entry.getContent())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        loadDataWithBaseURL(AppApiManager.getInstance().getBaseUrl(), "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{margin:16px}img,video{max-width:100%}</style></head><body>" + entry.getContent() + "</body></html>",
                "text/html", "utf-8", null);
    }

    /** Steps back in the page history; false when there is none. */
    public boolean onKeyDown() {
        // The history includes pages reached through links inside the body.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
