package com.norrenia.core.common_components.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrenia.core.WebTestSupport;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.thirdloginandshare.share.ShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WebSharePagesTest {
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

    private static Bundle args(String url, ShareContent content) {
        Bundle args = new Bundle();
        args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
        args.putSerializable("object", content);
        return args;
    }

    @Test
    public void voteSharesCurrentPageWithGivenDescription() {
        ShareContent given = new ShareContent();
        given.setUrl("http://other.test/vote/1");
        given.setTitle("投票");
        given.setDisc("<p>快来\n  投票</p>");
        WhiteTopBarActivity activity = WebTestSupport.open(StartNewActWebVoteFragment.class.getName(), args(given.url, given));
        WebView web = WebTestSupport.webView(activity);
        shadowOf(web).getWebViewClient().onPageFinished(web, given.url);

        web.loadUrl("http://other.test/vote/1?page=2");
        activity.getTopBarRightText().performClick();
        assertEquals("http://other.test/vote/1?page=2\n快来 投票\nhttp://other.test/vote/1?page=2", WebTestSupport.shareThroughPopup());

        // The next finished page starts again from the given content.
        web.loadUrl("http://other.test/other");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://other.test/other");
        activity.getTopBarRightText().performClick();
        assertEquals("http://other.test/other\n快来 投票\nhttp://other.test/other", WebTestSupport.shareThroughPopup());
    }

    @Test
    public void tmsSharesPushedContentFirstThenThePage() {
        WhiteTopBarActivity activity = WebTestSupport.open(TmsShareCanGoBackFragment.class.getName(), args("http://other.test/tms", null));
        TmsShareCanGoBackFragment fragment = WebTestSupport.fragment(activity);
        ShareContent pushed = new ShareContent();
        pushed.setUrl("http://other.test/pushed");
        fragment.updateJSShareContent(pushed);
        activity.getTopBarRightText().performClick();
        // A pushed content without a title takes the page's (the stand-in's title is the URL).
        assertEquals("http://other.test/tms\nhttp://other.test/pushed", WebTestSupport.shareThroughPopup());

        fragment.clearJSShareContent();
        activity.getTopBarRightText().performClick();
        assertEquals("http://other.test/tms\nhttp://other.test/tms", WebTestSupport.shareThroughPopup());
    }

    /** Runs the main looper (the report timer's work lands there) until a report of the type arrives. */
    private String awaitReport(String type) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecordedRequest r = support.server.takeRequest(50, TimeUnit.MILLISECONDS);
            String body = r == null ? "" : r.getBody().readUtf8();
            if (r != null && r.getPath().equals("/report/web-news") && body.contains("\"type\":\"" + type + "\"")) {
                return body;
            }
        }
        return null;
    }

    @Test
    public void yibinReportsViewAndShareOfNewsHostPages() throws Exception {
        AppBuildManager.getInstance().setBuildApk(BuildApk.YIBIN);
        String page = "http://h5.newaircloud.com/news/1?a=b";
        WhiteTopBarActivity activity = WebTestSupport.open(TmsShareCanGoBackFragment.class.getName(), args(page, null));
        // Robolectric's WebView answers getUrl() with the last URL loaded, javascript: ones too, where
        // a real one stays on the page: the page is loaded again, without page callbacks.
        WebView web = WebTestSupport.webView(activity);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).performNoPageLoadClientCallbacks();
        web.loadUrl(page);
        JsonObject view = new JsonParser().parse(awaitReport("view")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(page, view.get("url").getAsString());

        web.loadUrl(page);
        activity.getTopBarRightText().performClick();
        assertEquals(page + "\n" + WebTestSupport.MWEB + "/web?url=" + Uri.encode(page), WebTestSupport.shareThroughPopup());
        assertNotNull(awaitReport("share"));
        WebTestSupport.lastController.pause().stop();
    }
}
