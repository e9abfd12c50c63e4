package com.norrenia.core.base.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.WebTestSupport;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.web.StartNewActWebVoteFragment;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.WebLongPressPop;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.norrenia.thirdloginandshare.share.ShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseAndroidWebFragmentTest {
    private WebTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new WebTestSupport();
    }

    @After
    public void tearDown() throws Exception {
        AppBuildManager.getInstance().setBuildApk(BuildApk.STANDARD);
        support.close();
    }

    private static WhiteTopBarActivity open(String url) {
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        return WebTestSupport.open(BaseAndroidWebFragment.class.getName(), args);
    }

    private static String loaded(WhiteTopBarActivity activity) {
        return shadowOf(WebTestSupport.webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void opensPageWithTokenTitleAndBackThroughHistory() {
        WhiteTopBarActivity activity = open(WebTestSupport.MWEB + "/news/1");
        WebView web = WebTestSupport.webView(activity);
        assertEquals(WebTestSupport.MWEB + "/news/1?token=tk&client=android", loaded(activity));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" dfsx-app-webview"));
        TextView title = activity.findViewById(R.id.top_bar_title);
        assertEquals("标题", title.getText().toString());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onReceivedTitle(web, "页面标题");
        chrome.onReceivedTitle(web, "about:blank");
        assertEquals("页面标题", title.getText().toString());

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
        assertEquals("http://other.test/a", loaded(open("http://other.test/a")));
        assertEquals("http://www.safe.test/a?x=1&token=tk&client=android", loaded(open("http://www.safe.test/a?x=1")));
        assertEquals(WebTestSupport.MWEB + "/token/1&client=android", loaded(open(WebTestSupport.MWEB + "/token/1")));
    }

    @Test
    public void linksSslAndFiles() {
        WhiteTopBarActivity activity = open("http://other.test/page");
        WebView web = WebTestSupport.webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), app.getNextStartedActivity().getData());
        assertFalse(client.shouldOverrideUrlLoading(web, "http://other.test/next"));

        String pay = "https://mclient.alipay.com/pay?id=1";
        assertTrue(client.shouldOverrideUrlLoading(web, pay));
        Intent vote = app.getNextStartedActivity();
        assertEquals(StartNewActWebVoteFragment.class.getName(), vote.getStringExtra(WhiteTopBarActivity.KEY_FRAGMENT));
        Bundle args = vote.getBundleExtra(WhiteTopBarActivity.KEY_ARGS);
        assertEquals(pay, args.getString(BaseAndroidWebFragment.PARAMS_URL));
        assertEquals(pay, ((ShareContent) args.getSerializable("object")).getUrl());
        // The WebView stand-in's title is its URL: 15 characters of it are kept.
        assertEquals("http://other.te", vote.getStringExtra(WhiteTopBarActivity.KEY_TITLE));

        boolean[] cancelled = {false};
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        Uri[][] chosen = {null};
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri file = Uri.parse("content://files/1");
        ((BaseAndroidWebFragment) WebTestSupport.fragment(activity)).onActivityResult(0, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test
    public void imageShareReportedToPageOnlyAfterPickedPlatformSucceeds() throws Exception {
        WhiteTopBarActivity activity = open("http://other.test/page");
        WebView web = WebTestSupport.webView(activity);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://other.test/a.png"));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof WebLongPressPop);
        ((ViewGroup) pop.getContentView().findViewById(R.id.share_platforms)).getChildAt(0).performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://other.test/a.png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The share sheet calls back through the chooser's IntentSender when a target is picked.
        for (String key : chooser.getExtras().keySet()) {
            if (chooser.getExtras().get(key) instanceof IntentSender) {
                ((IntentSender) chooser.getExtras().get(key)).sendIntent(activity, 0, null, null, null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:window.DfsxWeb.callbackNativeShare('wechat')", loaded(activity));

        // The platform was used up: a later share success from elsewhere is not reported.
        web.loadUrl("http://other.test/page");
        RxBus.getInstance().post(new ShareCallBackEvent(true));
        assertEquals("http://other.test/page", loaded(activity));
    }

    @Test
    public void yibinFontInjectedUnderTheNameItsInterceptServes() throws Exception {
        AppBuildManager.getInstance().setBuildApk(BuildApk.YIBIN);
        WhiteTopBarActivity activity = open("http://other.test/page");
        WebView web = WebTestSupport.webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "http://other.test/page");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("url\\('([^']*)'\\)").matcher(loaded(activity));
        assertTrue(m.find());
        WebResourceResponse font = client.shouldInterceptRequest(web, "http://other.test/" + m.group(1));
        assertEquals("application/x-font-ttf", font.getMimeType());
        assertTrue(font.getData().read() >= 0);
    }
}
