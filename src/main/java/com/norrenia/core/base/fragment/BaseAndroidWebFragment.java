/*
 * Hosts a web page inside an AgentWeb view and ties it to the app's login, share and file-picking
 * features. The URL comes from the arguments or a subclass hook in onCreateView; when its host is
 * whitelisted, token and client parameters are appended before onViewCreated builds the AgentWeb
 * and loads it. A WebViewClient sends non-http links to the system, opens some links in a new
 * activity, and serves per-build font files from assets. A share event from RxBus is reported to
 * the page through a JavaScript call, using the platform picked in the image long-press popup, and
 * file-chooser results flow back through onActivityResult.
 */
package com.norrenia.core.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrenia.core.R;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.web.StartNewActWebVoteFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.WebLongPressPop;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.SharePlatform;
import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;

public class BaseAndroidWebFragment extends BaseAutoRefreshFragment implements ChromeClientCallbackManager.ReceivedTitleCallback, FragmentBackHandler {

    /**
     * Bundle key for the start URL, read in onCreateView and reused when a clicked link is passed
     * to a new web activity.
     */
    public static final String PARAMS_URL = "BaseAndroidWebFragment_web_url";
    protected AgentWeb mAgentWeb;

    protected LinearLayout topWebView;
    private RelativeLayout webViewContainer;

    /**
     * Final loaded URL; after checkUrl it may carry the token and client query parameters.
     */
    public String mUrl = "";
    protected Activity activity;
    /**
     * Read once in onViewCreated, right after the setImageLongClickFlag hook runs, so subclasses
     * must change it inside that hook for it to take effect.
     */
    protected boolean imageLongClickFlag = true;
    private Disposable shareSubscription;
    /**
     * Set by the long-press popup's platform callback and cleared after every share event, so a
     * later event never reports an old platform.
     */
    protected SharePlatform currentSharePlatform;
    /**
     * Called on every progress tick of the page; it receives no progress value.
     */
    public OnWebLoadChanged onWebLoadChanged;


    public interface OnWebLoadChanged {
        void onWebChanged();
    }

    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    /**
     * Passes the URL through the arguments bundle so it survives fragment re-creation;
     * onCreateView reads it back under PARAMS_URL.
     */
    public static BaseAndroidWebFragment newInstance(String url) {
        BaseAndroidWebFragment fragment = new BaseAndroidWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Disposes any earlier subscription first so repeated view creation does not stack listeners;
     * onDestroy disposes the last one.
     */
    private void initShareSubscription() {
        if (shareSubscription != null) {
            shareSubscription.dispose();
        }
        shareSubscription = RxBus.getInstance().toObserverable(ShareCallBackEvent.class).subscribe(shareCallBackEvent -> {
            // Runs for every share event, successful or not, before the success check.
            onShareSucceedCallback();
            if (shareCallBackEvent != null && shareCallBackEvent.isShareSuccess()) {
                if (currentSharePlatform != null) {
                    // Only a successful share with a recorded platform reaches the page; a failed
                    // share or one not started from the popup still clears the platform below.
                    callbackNativeShare(getPlatformString(currentSharePlatform));
                }
            }
            currentSharePlatform = null;
        });
    }

    public LinearLayout getTopWebView() {
        return topWebView;
    }

    protected void onShareSucceedCallback() {
    }

    /**
     * Maps the five known platforms to the strings the page receives; any other value gives an
     * empty string.
     */
    protected String getPlatformString(SharePlatform platform) {
        if (platform == SharePlatform.Wechat) {
            return "wechat";
        } else if (platform == SharePlatform.QQ) {
            return "qq";
        } else if (platform == SharePlatform.QQ_ZONE) {
            return "qq_zone";
        } else if (platform == SharePlatform.Wechat_FRIENDS) {
            return "wechat_friends";
        } else if (platform == SharePlatform.WeiBo) {
            return "weibo";
        } else {
            return "";
        }
    }

    protected void callbackNativeShare(String shareWay) {
        // Loads a javascript: URL that calls the page's window.DfsxWeb.callbackNativeShare with
        // the platform string, e.g. "wechat"; the page must define that object for the call to do
        // anything.
        mAgentWeb.getLoader().loadUrl("javascript:window.DfsxWeb.callbackNativeShare('" + shareWay + "')");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached because the long-press popup is built later with this activity.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.frag_base_webview_layout, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when the key is absent, which the emptiness check below
            // treats like an empty URL.
            mUrl = bundle.getString(PARAMS_URL);
        }
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getWebUrl();
        }
        // Must run here, before onViewCreated, because the AgentWeb loads mUrl as it stands at
        // that point.
        checkUrl();
        return rootView;
    }

    /**
     * 检测url，加token
     */
    private void checkUrl() {
        if (checkWhiteList(mUrl)) {
            // 白名单内的地址，拼接token:
            mUrl = mUrl + getWebUrlParams();
        }

    }

    /**
     * 白名单判断。
     *
     * @param url
     * @return
     */
    private boolean checkWhiteList(String url) {
        // An empty or null URL is never whitelisted, so no token is attached to it.
        if (!TextUtils.isEmpty(url)) {
            //只要url 属于 mobile域名就登录
            if (isSameHost(url, AppApiManager.getInstance().getBaseMobileWebUrl())) {
                return true;
            }
            if (AppApiManager.getInstance().checkInSafeDomains(url)) {
                return true;
            }

        }
        return false;
    }

    private static boolean isSameHost(String url, String baseUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    protected String getWebUrl() {
        return "";
    }

    protected String getUrlScheme() {
        return AppApiManager.getInstance().getMobileWebUrl();
    }

    private String getWebUrlParams() {
        return getWebUrlParams(mUrl);
    }

    /**
     * Builds the suffix from the current token: with no "?" and no "token" in the URL it is
     * "?token=T&client=android"; if the URL already has a "?" the first separator becomes "&",
     * giving "&token=T&client=android"; with "token" already in the URL only "&client=android"
     * remains.
     */
    protected String getWebUrlParams(String url) {
        String params = "?token=" + AppUserManager.getInstance().getCurrentToken() + "&client=android";

        if (url.contains("?")) {
            params = params.replace("?", "&");
        }

        if (url.contains("token")) {
            params = params.replace(params.charAt(0) + "token=" + AppUserManager.getInstance().getCurrentToken(), "");
        }

        return params;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass hook run before imageLongClickFlag is checked further down.
        setImageLongClickFlag();
        topWebView = view.findViewById(R.id.top_web_view);
        webViewContainer = view.findViewById(R.id.web_view_container);
        // Parent is the RelativeLayout container with match-parent params; the title callback
        // feeds onReceivedTitle, and go(mUrl) starts loading at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                //传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,
                //第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setReceivedTitleCallback(this) //设置 Web 页面的 title 回调
                .setWebViewClient(webViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mUrl);

        // Lets page media start playing without a user tap.
        mAgentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
        mAgentWeb.getWebCreator().get().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {

                // Any download is handed to the external browser and the host activity is then
                // closed; nothing happens if the fragment is already detached.
                if (getActivity() != null) {
                    CommonExtensionMethods.openUrlFromBrowse(getActivity(), url);
                    getActivity().finish();
                }

            }
        });

        // Appends a fixed marker to the default user agent; a null default is treated as empty, so
        // the result then starts with a space.
        String orgUserAgent = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        if (orgUserAgent == null) {
            orgUserAgent = "";
        }
        String newUserAgent = orgUserAgent.concat(" ").concat("dfsx-app-webview");
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(newUserAgent);
        if (imageLongClickFlag) {
            setLongOnclick();
        }
        // Subscribed last, after mAgentWeb exists, because the share callback loads JavaScript
        // through it.
        initShareSubscription();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with certificate errors are always refused rather than loaded.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Settings are reapplied at every page start, so every page loaded in the view,
            // including later navigations, gets script, zoom and wide-viewport layout.
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setSupportZoom(true);
            view.getSettings().setUseWideViewPort(true);
            view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            view.getSettings().setLoadWithOverviewMode(true);
            // setAcceptThirdPartyCookies exists only from API 21, hence the version guard.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
            }
            // Subclass hook runs after the settings are applied.
            onWebPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebPageFinished(view, url);
            // For the listed build flavours, a style element is injected after load that declares
            // a font face and forces it on the page; its font URL carries the file name that
            // shouldInterceptRequest looks for.
            if(AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.YINGSHAN){
                view.loadUrl("javascript:!function(){s=document.createElement('style');s['inner'+'HTML']=\"@font-face{font-family:FZBIAOYSK;src:url('**injection**/FZBIAOYSK.ttf');}*{font-family:FZBIAOYSK !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"FZBIAOYSK\";}()");
            }else if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN){
                view.loadUrl("javascript:!function(){s=document.createElement('style');s['inner'+'HTML']=\"@font-face{font-family:FZBYS;src:url('**injection**/FZBYS.ttf');}*{font-family:FZBYS !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"FZBYS\";}()");
            }else if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN){
                view.loadUrl("javascript:!function(){s=document.createElement('style');s['inner'+'HTML']=\"@font-face{font-family:YBFZBYSJ;src:url('**injection**/YBFZBYSJ.ttf');}*{font-family:YBFZBYSJ;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"YBFZBYSJ\";}()");
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Starts from the default response, which is returned unchanged when no font rule
            // matches or the asset cannot be opened.
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            if(AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.YINGSHAN){
                // Matches by file-name substring, so any request URL containing the name gets the
                // bundled font.
                if (url != null && url.contains("FZBIAOYSK.ttf")) {
                    InputStream stream = null;
                    try {
                        stream = getContext().getAssets().open("fonts/FZBIAOYSK.ttf");
                        // The WebView reads the asset stream from this response, so it is not
                        // closed here.
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", stream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN){
                if (url != null && url.contains("FZBYS.ttf")) {
                    InputStream stream = null;
                    try {

                        stream = getContext().getAssets().open("fonts/FZBYS.ttf");
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", stream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }else if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN){
                if (url != null && url.contains("YBFZBYSJ.ttf")) {
                    InputStream stream = null;
                    try {
                        stream = getContext().getAssets().open("fonts/YBFZBYSJ.ttf");
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", stream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            return response;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based callback delegates to the string overload so both API levels share
            // one routing rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.e("TAG", "web load url == " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Empty URLs fall straight through to the default handling at the end.
            if (!TextUtils.isEmpty(url)) {
                //非http/https协议的url交给系统处理
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("https://mclient.alipay.com")) {

                    Bundle bundle = new Bundle();
                    // Page title and description come from the current page, but the URL is
                    // swapped for the clicked link.
                    ShareContent content = getShareContent();
                    content.setUrl(url);
                    String shortTitle = content.getTitle();
                    if (shortTitle != null && !TextUtils.isEmpty(shortTitle)) {
                        // Limits the toolbar title to 15 characters, e.g. a 20-character title
                        // keeps its first 15.
                        shortTitle = shortTitle.substring(0, Math.min(shortTitle.length(), 15));
                    }
                    bundle.putSerializable("object", content);
                    bundle.putString(PARAMS_URL, content.url);
                    // The new activity gets the share content and the link, with the share icon on
                    // its top bar.
                    WhiteTopBarActRouter.routeAct(getContext(), StartNewActWebVoteFragment.class.getName(), shortTitle, R.drawable.cvideo_share, bundle);
                    return true;
                } else {
                    // True for the LUZHOU, BAIYU, TMS and QUJING builds.
                    boolean isLeqingOrBaiyu = (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.BAIYU || AppBuildManager.getInstance().getBuildApk() == BuildApk.TMS || AppBuildManager.getInstance().getBuildApk() == BuildApk.QUJING);

                    // In those builds, when the host is the main activity, every http link opens
                    // in a new activity so the main screen keeps its page.
                    if (isLeqingOrBaiyu && RouteCenter.homeRouter().isMain(getActivity())) {
                        Bundle bundle = new Bundle();
                        ShareContent content = getShareContent();
                        content.setUrl(url);
                        String shortTitle = content.getTitle();
                        if (shortTitle != null && !TextUtils.isEmpty(shortTitle)) {
                            shortTitle = shortTitle.substring(0, Math.min(shortTitle.length(), 15));
                        }
                        bundle.putSerializable("object", content);
                        bundle.putString(PARAMS_URL, content.url);
                        WhiteTopBarActRouter.routeAct(getContext(), StartNewActWebVoteFragment.class.getName(), shortTitle, R.drawable.cvideo_share, bundle);
                        return true;
                    }
                }
            }

            // All other links load in this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };


    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("TAG", "onProgressChanged: 22222222222222");
            if (onWebLoadChanged != null) {
                onWebLoadChanged.onWebChanged();
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Grants every requested resource only when the requesting origin passes the same
            // whitelist used for token attachment; any other origin, or a missing one, is denied.
            Uri origin = request.getOrigin();
            if (origin != null && checkWhiteList(origin.toString())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept until onActivityResult delivers a choice; returning true tells
            // the WebView the app will answer it.
            uploadFiles = filePathCallback;
            openFileChooseProcess(fileChooserParams.getAcceptTypes());
            return true;
        }

        private void openFileChooseProcess(String[] acceptTypes) {
            try {
                String mType;
                if (acceptTypes != null && acceptTypes.length == 1) {
                    mType = acceptTypes[0];
                } else {
                    mType = "*/*";
                }

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(mType);

                // Request code 0 is the one onActivityResult checks for chooser results.
                startActivityForResult(Intent.createChooser(i, "选择文件"), 0);
            } catch (Exception e) {
            }

        }
    };

    /**
     * Empty hook, called before imageLongClickFlag is read, where subclasses can turn the image
     * long-press off.
     */
    public void setImageLongClickFlag() {
    }


    private void setLongOnclick() {

        final WebView webView = mAgentWeb.getWebCreator().get();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup's platform callback records which share target was picked, for use
                // when the share event arrives.
                final WebLongPressPop webLongPressPop = new WebLongPressPop(activity, platform -> currentSharePlatform = platform);

                final WebView.HitTestResult result = webView.getHitTestResult();
                // Only long presses on images or image links show the popup, passing the image URL
                // from the hit test; returning false for anything else leaves the WebView's
                // default long-press behaviour.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    webLongPressPop.show(v, webView.getHitTestResult().getExtra());
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Title and URL come from the WebView's current page and the description from a string
     * resource; callers overwrite the URL with the link being opened.
     */
    private ShareContent getShareContent() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(mAgentWeb.getWebCreator().get().getTitle());
        shareContent.disc = getContext().getResources().getString(R.string.share_content);
        shareContent.setUrl(mAgentWeb.getWebCreator().get().getUrl());
        return shareContent;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            // Forwards the fragment pause to AgentWeb so the page is paused with the screen.
            mAgentWeb.getWebLifeCycle().onPause();
        } //生命周期控制
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        } //生命周期控制
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAgentWeb != null) {
            // AgentWeb gets the result first for its own file uploads; the code below answers the
            // chooser opened by mWebChromeClient.
            mAgentWeb.uploadFileResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
        Uri chosenUri;
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 0 from openFileChooseProcess is handled; each callback is answered
            // once and then cleared.
            if (requestCode == 0) {
                try {
                    if (uploadFile != null) {
                        chosenUri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                        uploadFile.onReceiveValue(chosenUri);
                        uploadFile = null;
                    }

                    if (uploadFiles != null) {
                        // A result without a data Intent gives a null Uri inside the array.
                        chosenUri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                        uploadFiles.onReceiveValue(new Uri[]{chosenUri});
                        uploadFiles = null;
                    }
                } catch (Exception e) {
                }
            }
        } else {
            try {
                // Cancelling answers any pending callback with null so the page's file input is
                // released.
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (uploadFile != null) {
                        uploadFile.onReceiveValue(null);
                        uploadFile = null;
                    }

                    if (uploadFiles != null) {
                        uploadFiles.onReceiveValue(null);
                        uploadFiles = null;
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Ends AgentWeb's lifecycle, called from onDestroy after the fragment's own teardown.
     */
    private void releaseWeb() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        } //生命周期控制
    }

    @Override
    public void onDestroy() {
        // Stops share events from reaching the fragment before the web view is released.
        if (shareSubscription != null) {
            shareSubscription.dispose();
        }
        super.onDestroy();
        releaseWeb();
    }

    /**
     * 网站页面标题回调
     *
     * @param view
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Blank pages never replace the current title; other non-empty titles are shown only when
        // the host is a WhiteTopBarActivity.
        if ("about:blank".equals(title)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && getActivity() instanceof WhiteTopBarActivity) {
            ((WhiteTopBarActivity) getActivity()).setTitleText(title);
        }
    }

    @Override
    public void updateAutoRefresh() {

    }


    /**
     * 拦截back键，交给网页回退;
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        // AgentWeb's back result tells the handler whether the press was used for page history;
        // false leaves the press to the host.
        return mAgentWeb.back();
    }

    /**
     * Subclass hook called from onPageFinished before any font injection.
     */
    protected void onWebPageFinished(WebView view, String url) {

    }

    /**
     * Subclass hook called from onPageStarted after the settings are reapplied.
     */
    protected void onWebPageStarted(WebView view, String url, Bitmap favicon) {

    }
}
