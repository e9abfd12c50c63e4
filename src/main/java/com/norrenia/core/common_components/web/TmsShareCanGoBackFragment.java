/*
 * Shares the current web page from the top-bar right text and, for the YIBIN build, reports views
 * and shares of pages on one host. Content pushed through updateJSShareContent takes precedence;
 * otherwise a ShareContent is built from the WebView's URL and title. A JavaScript bridge named
 * yibin_local_obj receives a subtitle scraped from the page into subTitle. A Timer started in
 * onResume and cancelled in onStop polls the WebView and reports new URLs through reportYibin.
 * newsUrl and subTitle are shared by the bridge thread, the timer callbacks and the share click.
 */
package com.norrenia.core.common_components.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.norrenia.core.api.GeneralApi;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.uploadfile.FileUtil;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.utils.ThreadDispatchUtil;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;

public class TmsShareCanGoBackFragment extends CanGoBackWebFragment implements FragmentBackHandler {
    /**
     * Set and cleared through the overrides below; while non-null it decides what is shared, and
     * the URL-based branch is skipped.
     */
    private ShareContent jsShareContent = null;
    private Timer reportTimer = null;
    /**
     * Last URL reported as a view. It stays null until the first view report, so a share is
     * reported only after a view.
     */
    private String newsUrl = null;
    /**
     * Subtitle from the JS bridge; the literal "undefined" is treated as absent wherever it is
     * read.
     */
    private volatile String subTitle = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(activity instanceof WhiteTopBarActivity){
            ((WhiteTopBarActivity)activity).getTopBarRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsShareContent != null) {
                        // The page title fills in only a missing title; if both are empty, no
                        // popup is shown.
                        if(TextUtils.isEmpty( jsShareContent.getTitle()) && mAgentWeb != null && mAgentWeb.getWebCreator() != null && mAgentWeb.getWebCreator().get() != null
                                && !TextUtils.isEmpty(mAgentWeb.getWebCreator().get().getTitle())){
                            jsShareContent.setTitle(mAgentWeb.getWebCreator().get().getTitle());
                        }
                        if(!TextUtils.isEmpty(jsShareContent.getTitle())){
                            BlackNumSharePopupWindow mShareWindow = new BlackNumSharePopupWindow(getContext(), null, jsShareContent, null);
                            mShareWindow.showShareLayout();
                            mShareWindow.setDeleteVisible(false);
                            mShareWindow.show(v);
                        }
                    } else {
                        String url = mAgentWeb.getWebCreator().get().getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // Pages from this host are shared through the app's mobile web
                            // wrapper: the shared URL is the base mobile web URL plus "/web?url="
                            // plus the encoded page URL, so "a?b=1" becomes
                            // ".../web?url=a%3Fb%3D1".
                            if (url.contains("h5.newaircloud.com")) {
                                String finalUrl = AppApiManager.getInstance().getmSession().getBaseMobileWebUrl() + "/web?url=" + Uri.encode(mAgentWeb.getWebCreator().get().getUrl());
                                ShareContent shareContent = new ShareContent();
                                shareContent.setTitle(mAgentWeb.getWebCreator().get().getTitle());
                                shareContent.setThumb(FileUtil.saveDrawableToLocal(getContext()));
                                shareContent.setUrl(finalUrl);
                                BlackNumSharePopupWindow mShareWindow = new BlackNumSharePopupWindow(getContext(), null, shareContent, null);
                                mShareWindow.showShareLayout();
                                mShareWindow.setDeleteVisible(false);
                                mShareWindow.show(v);
                                if(newsUrl != null) {
                                    String issue = null;
                                    if (subTitle != null && !subTitle.equals("undefined")) {
                                        issue = subTitle;
                                    }
                                    reportYibin("share", issue, mAgentWeb.getWebCreator().get().getUrl(), mAgentWeb.getWebCreator().get().getTitle());
                                }
                            } else {
                                ShareContent shareContent = new ShareContent();
                                shareContent.setTitle(mAgentWeb.getWebCreator().get().getTitle());
                                shareContent.setThumb(FileUtil.saveDrawableToLocal(getContext()));
                                shareContent.setUrl(mAgentWeb.getWebCreator().get().getUrl());
                                BlackNumSharePopupWindow mShareWindow = new BlackNumSharePopupWindow(getContext(), null, shareContent, null);
                                mShareWindow.showShareLayout();
                                mShareWindow.setDeleteVisible(false);
                                mShareWindow.show(v);
                            }
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The object name must match the one used in the injected scripts below.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("yibin_local_obj", new InJavaScriptLocalObj());
    }

    @Override
    public void updateJSShareContent(ShareContent shareContent) {
        jsShareContent = shareContent;
    }

    @Override
    public void clearJSShareContent(){
        jsShareContent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        yibinWebReport();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopyibingWebReport();
    }

    @Override
    protected void onWebPageFinished(WebView view, String url) {
        super.onWebPageFinished(view, url);
        // The subtitle comes back asynchronously through getShareSubTitle, not as a return value
        // of this call.
        loadSubTitlInfoJS(view, url);
    }

    private void loadSubTitlInfoJS(WebView web, String url) {
        // Optional chaining makes the argument undefined when the date element is missing, which
        // is where the "undefined" checks come from.
        web.loadUrl("javascript:window.yibin_local_obj.getShareSubTitle(document.querySelector('.e-t-d-b-show-date.ng-binding')?.innerText);");
    }

    private void yibinWebReport() {
        if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN) {
            // Cancelling first keeps repeated onResume calls from leaving several timers polling
            // at once.
            if(reportTimer != null) {
                reportTimer.cancel();
                reportTimer = null;
            }
            // The first run comes after 3000 ms and then every 2000 ms on the Timer's own thread.
            // The work is dispatched to the main thread because WebView must be used from the
            // thread it was created on.
            reportTimer = new java.util.Timer();
            reportTimer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    ThreadDispatchUtil.dispatch_to_main(new Runnable() {
                        @Override
                        public void run() {
                            WebView curWeb = getAgentWeb().getWebCreator().get();
                            String originalUrl = curWeb.getOriginalUrl();
                            String url = curWeb.getUrl();
                            String title = curWeb.getTitle();

                            Log.d("yibinWebReport", "originalUrl:" + originalUrl);
                            Log.d("yibinWebReport", "curUrl:" + url);
                            Log.d("yibinWebReport", "title:" + title);

                            if (url != null && url.contains("h5.newaircloud.com")) {
                                curWeb.loadUrl("javascript:window.yibin_local_obj.getShareSubTitle(document.querySelector('.e-t-d-b-show-date.ng-binding')?.innerText);");

                                // report a view once the page's subtitle has had time to arrive through the JS bridge
                                ThreadDispatchUtil.dispatch_to_main_after(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A view is reported only when the URL differs from the
                                        // last reported one. On the first tick, newsUrl is null
                                        // and a report is sent; later ticks on the same page are
                                        // skipped. The 500 ms delay gives the bridge call time to
                                        // set subTitle.
                                        if(newsUrl == null || (newsUrl != null && !newsUrl.equals(curWeb.getUrl()))) {
                                            if(url != null) {
                                                newsUrl = url;
                                            }
                                            if(newsUrl != null) {
                                                String issue = null;
                                                if (subTitle != null && !subTitle.equals("undefined")) {
                                                    issue = subTitle;
                                                }
                                                reportYibin("view", issue, url, title);
                                            }
                                        }
                                    }
                                }, 500);
                            }
                        }
                    });
                }
            }, 3000, 2000);
        }
    }

    /**
     * Only cancels and leaves the reference, which yibinWebReport cancels again and replaces on
     * the next resume.
     */
    private void stopyibingWebReport() {
        if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN) {
            if(reportTimer != null) {
                reportTimer.cancel();
            }
        }
    }

    /**
     * Null arguments are left out of the JSON object, and the object is sent as a one-element
     * array. The result is only logged, and the observer suppresses its toast.
     */
    private void reportYibin(String type, String issue, String url, String title) {
        JsonObject jdata = new JsonObject();
        if(type != null) {
            jdata.addProperty("type", type);
        }
        if(issue != null) {
            jdata.addProperty("issue", issue);
        }
        if(url != null) {
            jdata.addProperty("url", url);
        }
        if(title != null) {
            jdata.addProperty("title", title);
        }
        JsonArray reportArr = new JsonArray();
        reportArr.add(jdata);

        GeneralApi.getInstance().reportYibinWebNews(reportArr).compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String msg) {
                        Log.d("yibinWebReport", "onSuccess:" + msg);
                    }

                    @Override
                    protected boolean isHideToast() { return true;}
                });
    }

    /**
     * Methods annotated with JavascriptInterface are called from the WebView's JavaScript thread,
     * not the main thread. The subtitle is therefore written from there while the timer callbacks
     * and the share click read it on the main thread.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getShareSubTitle(String source) {
            subTitle = source;
            Log.d("yibinWebReport", "subWebTitle:" + subTitle);
        }
    }
}
