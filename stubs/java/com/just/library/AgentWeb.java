/*
 * Stands in for the AgentWeb library (com.just.library) over android.webkit.WebView: the builder puts a
 * WebView with a top progress bar into the given parent, and the AgentWeb answers its loader,
 * settings, creator, life cycle, JS interface holder and back parts itself.
 */
package com.just.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private WebViewClient webViewClient = new WebViewClient();
        private WebChromeClient chromeClient = new WebChromeClient();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            titleCallback = callback;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(context);
            parent.addView(webView, params);
            ProgressBar bar = null;
            if (indicator) {
                bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                bar.setVisibility(ProgressBar.GONE);
                // The bar is added to the caller's parent straight after the WebView, so it covers
                // the top of the page only when that parent stacks its children the way a
                // FrameLayout does; the library wraps both in a frame of its own.
                parent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * context.getResources().getDisplayMetrics().density)));
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new Chrome(chromeClient, titleCallback, bar));
            return new AgentWeb(webView);
        }
    }

    /** Hands the page's events to the caller's client, the title callback and the indicator. */
    private static class Chrome extends WebChromeClient {
        /**
         * Only the four overridden events reach client, so any other override in the caller's
         * WebChromeClient, such as onJsAlert, never runs here; the library passes every event on.
         */
        private final WebChromeClient client;
        private final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private final ProgressBar bar;

        Chrome(WebChromeClient client, ChromeClientCallbackManager.ReceivedTitleCallback titleCallback, ProgressBar bar) {
            this.client = client;
            this.titleCallback = titleCallback;
            this.bar = bar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (bar != null) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
            }
            client.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            client.onReceivedTitle(view, title);
            if (titleCallback != null) {
                titleCallback.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            client.onPermissionRequest(request);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            return client.onShowFileChooser(webView, callback, params);
        }
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return this;
    }

    public WebView getLoader() {
        return webView;
    }

    /**
     * This getter, like getWebCreator, getWebLifeCycle and getJsInterfaceHolder, returns this
     * AgentWeb, where the library returns a separate helper object.
     */
    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView get() {
        return webView;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public void addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
    }

    /** File choosers are answered by the caller's chrome client, so no upload of AgentWeb's own is pending. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
    }

    /** Steps back through the page history; false when there is none left. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
