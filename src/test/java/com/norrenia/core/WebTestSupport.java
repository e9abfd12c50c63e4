package com.norrenia.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Signs in "tk", serves settings (mobile web m.norrenia.test, safe domain safe.test) and opens pages. */
public class WebTestSupport {
    public static final String MWEB = "http://m.norrenia.test";
    public final MockWebServer server = new MockWebServer();

    public WebTestSupport() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/public/settings")) {
                    return new MockResponse().setBody("{\"api_version\":\"3.0\",\"android_min_version\":\"1.0\","
                            + "\"min_bc_api_version\":\"3.0\",\"safe_domains\":\"safe.test\",\"mweb\":{\"base_url\":\"" + MWEB + "\"}}");
                }
                return new MockResponse().setBody("ok");
            }
        });
        server.start();
        Account account = new Account();
        account.setToken("tk");
        AppUserManager.getInstance().setCurrentAccount(account);
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString());
        AppApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && AppApiManager.getInstance().getmSession().getSettingsModel() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public RecordedRequest takeRequest(String path) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith(path)) {
                return r;
            }
        }
        return null;
    }

    public static ActivityController<WhiteTopBarActivity> lastController;

    /** Shares through the popup's first platform (Wechat) and returns the text handed to the share sheet. */
    public static String shareThroughPopup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView().findViewById(R.id.share_platforms)).getChildAt(0).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    public static WhiteTopBarActivity open(String fragment, Bundle args) {
        WhiteTopBarActRouter.routeAct(RuntimeEnvironment.getApplication(), fragment, "标题", R.drawable.cvideo_share, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        lastController = Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup();
        return lastController.get();
    }

    public static <T> T fragment(WhiteTopBarActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.top_bar_content);
    }

    public static WebView webView(WhiteTopBarActivity activity) {
        ViewGroup container = activity.findViewById(R.id.web_view_container);
        return (WebView) container.getChildAt(0);
    }

    public void close() throws IOException {
        server.shutdown();
    }
}
