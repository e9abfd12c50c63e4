/*
 * Exercises the app's web pages in Robolectric against a MockWebServer that serves the app
 * settings and answers every other path with ok. Each test routes to a fragment through
 * WhiteTopBarActRouter and builds the activity from the intent that routing started. It then
 * drives the shadow WebView's clients by hand, covering URL rewriting, title updates, link
 * handling, file choosing, share flows from a long press and from the top bar, font injection, and
 * view and share reports. Reports are awaited by stepping the main looper and polling the server.
 * The build flavour lives on a shared singleton, so tests that switch it rely on tearDown to set
 * it back.
 */
package com.norrenia.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.TestStart;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.common_components.web.StartNewActWebVoteFragment;
import com.norrenia.core.common_components.web.TmsShareCanGoBackFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.core.widget.WebLongPressPop;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.norrenia.thirdloginandshare.share.ShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Signed in as "tk"; the settings name the mobile web host m.norrenia.test and the safe domain safe.test. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The host the settings JSON announces as mweb.base_url; the tests expect URLs on it to get
     * the token.
     */
    private static final String MWEB = "http://m.norrenia.test";
    private final MockWebServer server = new MockWebServer();
    private ActivityController<WhiteTopBarActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Requests under /public/settings get the settings JSON. All others, the report requests
        // included, get the body ok.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // safe_domains and mweb.base_url are the fields the token and share assertions
                // depend on.
                return new MockResponse().setBody(!request.getPath().startsWith("/public/settings") ? "ok"
                        : "{\"api_version\":\"3.0\",\"android_min_version\":\"1.0\",\"min_bc_api_version\":\"3.0\","
                        + "\"safe_domains\":\"safe.test\",\"mweb\":{\"base_url\":\"" + MWEB + "\"}}");
            }
        });
        // The signed-in account supplies the token tk that the URL assertions expect.
        Account account = new Account();
        account.setToken("tk");
        AppUserManager.getInstance().setCurrentAccount(account);
        TestStart.settle();
        // Written before init is called, so the settings fetch the next line waits for can be
        // served by the mock server.
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString());
        AppApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Waits until the settings model exists, so the safe domain and the mweb host are known
        // before any page opens.
        TestStart.idleUntil(() -> AppApiManager.getInstance().getmSession().getSettingsModel() != null);
    }

    @After
    public void tearDown() throws Exception {
        // The YIBIN tests switch the flavour on a singleton that outlives the test, so it is reset
        // to STANDARD after each test.
        AppBuildManager.getInstance().setBuildApk(BuildApk.STANDARD);
        server.shutdown();
    }

    /**
     * Routing only starts an activity. The intent it started is taken back and used to build the
     * real activity, so the fragment class, the title 标题, the icon and the args all travel through
     * that intent's extras. The content stored under object may be null.
     */
    private WhiteTopBarActivity open(Class<?> fragment, String url, ShareContent content) {
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        args.putSerializable("object", content);
        WhiteTopBarActRouter.routeAct(RuntimeEnvironment.getApplication(), fragment.getName(), "标题", R.drawable.cvideo_share, args);
        controller = Robolectric.buildActivity(WhiteTopBarActivity.class, nextStarted()).setup();
        return controller.get();
    }

    /**
     * The WebView has no id of its own; it is taken as the first child of the container.
     */
    private static WebView web(WhiteTopBarActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_view_container)).getChildAt(0);
    }

    /**
     * This is the last URL the shadow saw loaded, javascript: URLs included.
     */
    private static String loaded(WhiteTopBarActivity activity) {
        return shadowOf(web(activity)).getLastLoadedUrl();
    }

    /**
     * Takes the next started intent off the application's queue, so each call consumes one intent.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the popup's first platform (Wechat); returns the chooser handed to the share sheet. */
    private static Intent pickFirstPlatform() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView().findViewById(R.id.share_platforms)).getChildAt(0).performClick();
        return nextStarted();
    }

    /**
     * The chooser wraps the real share intent under EXTRA_INTENT, and the shared text is read from
     * that inner intent.
     */
    private static String shareText(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Runs the main looper (the report timer's work lands there) until a request with the text arrives. */
    private String awaitRequest(String path, String text) throws Exception {
        // Gives up with null after at most 200 rounds. Each round is 100 ms of looper time plus a
        // 50 ms server wait, so about 20 s of simulated time and up to 10 s of real waiting.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Requests that do not match are taken off the queue and dropped, so each body is read
            // only once.
            RecordedRequest r = server.takeRequest(50, TimeUnit.MILLISECONDS);
            String body = r == null ? "" : r.getBody().readUtf8();
            // An empty text matches any body on the path.
            if (r != null && r.getPath().equals(path) && body.contains(text)) {
                return body;
            }
        }
        return null;
    }

    @Test
    public void webPageWithTokenTitleAndBackThroughHistory() {
        // The plain web fragment is opened with no share content.
        WhiteTopBarActivity activity = open(BaseAndroidWebFragment.class, MWEB + "/news/1", null);
        WebView web = web(activity);
        // On the mweb host, the token and client=android are appended as a new query.
        assertEquals(MWEB + "/news/1?token=tk&client=android", loaded(activity));
        // The user agent keeps the platform string and gains the dfsx-app-webview suffix.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" dfsx-app-webview"));
        TextView title = activity.findViewById(R.id.top_bar_title);
        assertEquals("标题", title.getText().toString());
        // A real page title replaces the route title, while about:blank is ignored and leaves 页面标题
        // in place.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "页面标题");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "about:blank");
        assertEquals("页面标题", title.getText().toString());

        // With history, back goes back inside the WebView and keeps the activity. Without history,
        // back finishes the activity.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenOnlyForMobileWebAndSafeDomains() {
        assertEquals("http://other.test/a", loaded(open(BaseAndroidWebFragment.class, "http://other.test/a", null)));
        assertEquals("http://www.safe.test/a?x=1&token=tk&client=android",
                loaded(open(BaseAndroidWebFragment.class, "http://www.safe.test/a?x=1", null)));
        // A URL that already contains token gets no second token; only &client=android is
        // appended.
        assertEquals(MWEB + "/token/1&client=android", loaded(open(BaseAndroidWebFragment.class, MWEB + "/token/1", null)));
    }

    @Test
    public void linksSslAndFileChooser() {
        WhiteTopBarActivity activity = open(BaseAndroidWebFragment.class, "http://other.test/page", null);
        WebView web = web(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // tel: links are taken from the WebView and started as an intent carrying the same URI.
        // Ordinary http links return false, so the WebView loads them itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), nextStarted().getData());
        assertFalse(client.shouldOverrideUrlLoading(web, "http://other.test/next"));

        // Links to this host open in a new activity with the vote fragment instead of loading in
        // place.
        String pay = "https://mclient.alipay.com/pay?id=1";
        assertTrue(client.shouldOverrideUrlLoading(web, pay));
        Intent vote = nextStarted();
        assertEquals(StartNewActWebVoteFragment.class.getName(), vote.getStringExtra(WhiteTopBarActivity.KEY_FRAGMENT));
        Bundle args = vote.getBundleExtra(WhiteTopBarActivity.KEY_ARGS);
        assertEquals(pay, args.getString(BaseAndroidWebFragment.PARAMS_URL));
        // The URL is passed twice: once as the page to load and once inside a ShareContent.
        assertEquals(pay, ((ShareContent) args.getSerializable("object")).getUrl());
        assertEquals("http://other.te", vote.getStringExtra(WhiteTopBarActivity.KEY_TITLE));

        boolean[] cancelled = {false};
        // The handler overrides only cancel. The test expects the client to cancel on an SSL
        // error, here given with a null error object.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        Uri[][] chosen = {null};
        // Returning true means the fragment takes the chooser, and the callback is held until the
        // fragment's result arrives.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        Uri file = Uri.parse("content://files/1");
        ((BaseAndroidWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.top_bar_content))
                .onActivityResult(0, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test
    public void imageShareReportedToPageOnlyAfterPickedPlatformSucceeds() throws Exception {
        WhiteTopBarActivity activity = open(BaseAndroidWebFragment.class, "http://other.test/page", null);
        WebView web = web(activity);
        // A long press over an image hit opens the long-press popup, and the listener consumes the
        // press.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://other.test/a.png"));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof WebLongPressPop);
        Intent chooser = pickFirstPlatform();
        assertEquals("http://other.test/a.png", shareText(chooser));
        // The share sheet calls back through the chooser's IntentSender when a target is picked.
        for (String key : chooser.getExtras().keySet()) {
            if (chooser.getExtras().get(key) instanceof IntentSender) {
                ((IntentSender) chooser.getExtras().get(key)).sendIntent(activity, 0, null, null, null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the success callback and a looper run, the page is told through
        // DfsxWeb.callbackNativeShare which platform succeeded.
        assertEquals("javascript:window.DfsxWeb.callbackNativeShare('wechat')", loaded(activity));

        // The platform was used up: a later share success from elsewhere is not reported.
        web.loadUrl("http://other.test/page");
        RxBus.getInstance().post(new ShareCallBackEvent(true));
        assertEquals("http://other.test/page", loaded(activity));
    }

    @Test
    public void yibinFontInjectedUnderTheNameItsInterceptServes() throws Exception {
        AppBuildManager.getInstance().setBuildApk(BuildApk.YIBIN);
        WhiteTopBarActivity activity = open(BaseAndroidWebFragment.class, "http://other.test/page", null);
        WebViewClient client = shadowOf(web(activity)).getWebViewClient();
        // Finishing the page loads a javascript: URL whose CSS names the font in url('...'), and
        // the regex pulls that name out.
        client.onPageFinished(web(activity), "http://other.test/page");
        Matcher m = Pattern.compile("url\\('([^']*)'\\)").matcher(loaded(activity));
        assertTrue(m.find());
        // The same name requested under the page's host is intercepted and served as a TrueType
        // font stream holding at least one byte.
        WebResourceResponse font = client.shouldInterceptRequest(web(activity), "http://other.test/" + m.group(1));
        assertEquals("application/x-font-ttf", font.getMimeType());
        assertTrue(font.getData().read() >= 0);
    }

    @Test
    public void voteSharesCurrentPageFromTheGivenContent() {
        ShareContent given = new ShareContent();
        given.setUrl("http://other.test/vote/1");
        given.setTitle("投票");
        // The description's HTML tags are dropped and its newline and indentation collapse to one
        // space, giving 快来 投票.
        given.setDisc("<p>快来\n  投票</p>");
        // The vote fragment gets the content's URL to load and the content itself.
        WhiteTopBarActivity activity = open(StartNewActWebVoteFragment.class, given.url, given);
        WebView web = web(activity);
        shadowOf(web).getWebViewClient().onPageFinished(web, given.url);
        // This page is loaded without a page-finished callback, yet the share still uses the
        // WebView's current URL. That URL takes the place of the title 投票 at the start and of the
        // link at the end.
        web.loadUrl("http://other.test/vote/1?page=2");
        activity.getTopBarRightText().performClick();
        assertEquals("http://other.test/vote/1?page=2\n快来 投票\nhttp://other.test/vote/1?page=2", shareText(pickFirstPlatform()));

        // After a different page finishes, both URL slots follow it, while the description from
        // the given content stays.
        web.loadUrl("http://other.test/other");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://other.test/other");
        activity.getTopBarRightText().performClick();
        assertEquals("http://other.test/other\n快来 投票\nhttp://other.test/other", shareText(pickFirstPlatform()));
    }

    @Test
    public void tmsSharesPushedContentFirstThenThePage() {
        WhiteTopBarActivity activity = open(TmsShareCanGoBackFragment.class, "http://other.test/tms", null);
        // The page's JavaScript bridge is registered as app_share_obj, and the test calls it as
        // the page would.
        CanGoBackWebFragment.JsShareObj page = (CanGoBackWebFragment.JsShareObj) shadowOf(web(activity)).getJavascriptInterface("app_share_obj");
        // The page pushes a title, a description, an empty image and a link. The idle lets what
        // the bridge posts to the main looper run before the share.
        page.setShareContent("页", "述", "", "http://other.test/pushed");
        shadowOf(Looper.getMainLooper()).idle();
        activity.getTopBarRightText().performClick();
        // Pushed content wins: the title, description and link are shared, and the empty image is
        // left out.
        assertEquals("页\n述\nhttp://other.test/pushed", shareText(pickFirstPlatform()));
        // Once the pushed content is cleared, the share falls back to the page URL in both slots.
        page.clearShareContent();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getTopBarRightText().performClick();
        assertEquals("http://other.test/tms\nhttp://other.test/tms", shareText(pickFirstPlatform()));
    }

    @Test
    public void yibinReportsViewAndShareOfNewsHostPages() throws Exception {
        AppBuildManager.getInstance().setBuildApk(BuildApk.YIBIN);
        // A page on the news host whose views and shares this flavour reports.
        String page = "http://h5.newaircloud.com/news/1?a=b";
        WhiteTopBarActivity activity = open(TmsShareCanGoBackFragment.class, page, null);
        // Robolectric's WebView answers getUrl() with the last URL loaded, javascript: ones too, where
        // a real one stays on the page: the page is loaded again, without page callbacks.
        WebView web = web(activity);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).performNoPageLoadClientCallbacks();
        web.loadUrl(page);
        // The view report's JSON carries type view and the page URL.
        assertNotNull(awaitRequest("/report/web-news", "\"type\":\"view\",\"url\":\"" + page));
        // Reloaded for the same reason before sharing, so the share reads the page URL rather than
        // a javascript: URL loaded since.
        web.loadUrl(page);
        activity.getTopBarRightText().performClick();
        // The share text is the page URL followed by a link to mweb's /web path, with the page URL
        // encoded as its url parameter.
        assertEquals(page + "\n" + MWEB + "/web?url=" + Uri.encode(page), shareText(pickFirstPlatform()));
        // Picking a platform also sends a share report.
        assertNotNull(awaitRequest("/report/web-news", "\"type\":\"share\""));
        controller.pause().stop();
    }

    @Test
    public void sharePopupItemsCallbacksAndReport() throws Exception {
        // A plain activity is enough to host and anchor the popup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Report instance becomes the report body, serialised from its fields.
        BlackNumSharePopupWindow pop = new BlackNumSharePopupWindow(activity, true, "标题", "", 1700000000L, 7,
                new Report(), new ShareContent(), null);
        // The platform row stays hidden until showShareLayout is called.
        assertFalse(shown(pop, R.id.share_platforms));
        pop.showShareLayout();
        pop.setDeleteVisible(false);
        assertTrue(shown(pop, R.id.share_platforms) && shown(pop, R.id.share_poster) && shown(pop, R.id.share_report));
        // Delete was hidden explicitly, and refresh and font are hidden in this mode.
        assertFalse(shown(pop, R.id.share_delete) || shown(pop, R.id.share_refresh) || shown(pop, R.id.share_font));
        int[] calls = {0, 0};
        pop.setOnRefreshClickListenter(() -> calls[0]++);
        pop.setOnFrontBottonClickListenter(() -> calls[1]++);
        pop.show(activity.getWindow().getDecorView());
        // Clicks on refresh and font still reach their listeners although the views are hidden,
        // and refresh also dismisses the popup.
        pop.getContentView().findViewById(R.id.share_refresh).performClick();
        assertFalse(pop.isShowing());
        pop.getContentView().findViewById(R.id.share_font).performClick();
        assertArrayEquals(new int[]{1, 1}, calls);
        pop.getContentView().findViewById(R.id.share_report).performClick();
        // The report body is the Report fields as JSON, with type first and then id.
        assertEquals("{\"type\":\"cms_content\",\"id\":7}", awaitRequest("/report/content", ""));
    }

    /**
     * Its package-private fields have no accessors; only their values matter in the body the
     * report sends.
     */
    static class Report {
        String type = "cms_content";
        long id = 7;
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(BlackNumSharePopupWindow pop, int id) {
        return pop.getContentView().findViewById(id).getVisibility() == View.VISIBLE;
    }
}
