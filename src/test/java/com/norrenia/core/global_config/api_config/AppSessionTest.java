/*
 * Runs the app's session start-up against a local MockWebServer and checks how the fetched
 * settings reach URL, login, teenager, theme, data-collection and version state. The dispatcher
 * records every request and then answers the settings, embed-settings, show-mode and skin paths
 * with fixed JSON, and any other path with "ok". The failing flag turns every answer into a 500.
 * setUp stores the server's address as the chosen URL before any test calls startSession. Tests
 * then poll with idleUntil, which drains the main looper until the asynchronous results show up.
 */
package com.norrenia.core.global_config.api_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrenia.core.CoreApp;
import com.norrenia.core.base.activity.ApiVersionErrorActivity;
import com.norrenia.core.common_components.teenager.DsTeenagerManager;
import com.norrenia.core.common_components.theme.ThemeMgr;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.core.utils.LoginUtils;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {
    private MockWebServer server;
    private String base;
    /**
     * Read by the dispatcher on the server thread each time a request arrives, so flipping it
     * mid-test changes only the answers to later requests.
     */
    private boolean failing;
    /**
     * Holds every request in arrival order; the dispatcher appends from the server thread while
     * find scans from the test thread, so both lock on the list itself.
     */
    private final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getPath();
                // The 500 check comes after recording, so requests that failed can still be found
                // by find.
                if (failing) return new MockResponse().setResponseCode(500);
                if (path.equals("/public/settings")) return new MockResponse().setBody(settings());
                if (path.equals("/embed/public/settings")) {
                    // The settings point embed_system_api_url at base + "/embed", so the follow-up
                    // embed request lands here; this body's base_url is what getEmbedWebUrl is
                    // expected to return.
                    return new MockResponse().setBody("{\"mweb\":{\"base_url\":\"http://embed.example\"}}");
                }
                if (path.equals("/public/contents/show-mode")) {
                    // A number mode of 5 turns the like counter off and keeps comment and collect
                    // on, which is the change showModeBeanComesFromTheServer waits for.
                    return new MockResponse().setBody("{\"content_number_show_mode\":5,\"content_view_show_mode\":-1}");
                }
                // getPath includes the query string, so skin requests are matched by prefix rather
                // than by equality.
                return new MockResponse().setBody(path.startsWith("/public/skin") ? "{\"skin\":1}" : "ok");
            }
        });
        server.start();
        // server.url("/") ends in a slash; stripping it lets base compare equal to
        // UrlConstant.getBaseUrl and to getApiUrl(null), and makes getApiUrl("user/info") read
        // base + "/user/info".
        base = server.url("/").toString().replaceAll("/$", "");
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, base);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clears the build variant that the version test sets, so it does not carry over into
        // later tests.
        AppBuildManager.getInstance().setBuildApk(null);
    }

    /**
     * api_address and embed_system_api_url point back at this server, so the follow-up requests
     * come here too; the mweb base_url keeps its trailing slash, which the share-URL assertions
     * expect to survive as a double slash.
     */
    private String settings() {
        return "{\"api_address\":\"" + base + "\",\"mweb\":{\"base_url\":\"http://m.example/\"},"
                + "\"embed_system_api_url\":\"" + base + "/embed\",\"enable_request_method_switch\":true,"
                + "\"password_error_msg\":\"8-16位\",\"enable_ct_record_upload\":false,\"enable_teenager_mode\":true,"
                + "\"phone_verification\":true,\"wechat_mini_program_username\":\"gh_1\",\"app_copyright\":\"(c) N\","
                + "\"ios_published\":false,\"external_live\":{\"url\":\"http://live.example\"},"
                + "\"android_min_version\":\"1.0\",\"min_bc_api_version\":\"3.0\"}";
    }

    /**
     * Makes up to 200 rounds of a 20 ms sleep followed by a main-looper drain, about 4 s in all,
     * and fails with "timed out" if the condition is still false at the end.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Each call re-runs init on the shared AppApiManager against the server's current failing
     * state and returns the session the manager then holds.
     */
    private AppSession startSession() {
        AppApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        return AppApiManager.getInstance().getmSession();
    }

    /**
     * Matches the whole path including the query, returns the first match in arrival order, and
     * returns null when nothing matches.
     */
    private RecordedRequest find(String path) {
        synchronized (requests) {
            for (RecordedRequest r : requests) if (r.getPath().equals(path)) return r;
        }
        return null;
    }

    @Test
    public void startAppliesTheSettingsFromTheServer() throws Exception {
        Account account = new Account();
        account.setToken("tok");
        AppUserManager.getInstance().setCurrentAccount(account);
        AppSession session = startSession();
        // The settings, the embed follow-up, the skin/theme write and the IP report arrive on
        // separate requests, so all four are awaited before asserting.
        idleUntil(() -> session.getSettingsModel() != null && session.getSettingsModel().getEmbedWebUrl() != null
                && SPUtils.getString(ThemeMgr.KEY_THEME, null) != null && find("/user/ip") != null);

        assertEquals(base, UrlConstant.getBaseUrl());
        // The base mobile URL loses the trailing slash of mweb, but the share URLs keep it and
        // therefore carry "//".
        assertEquals("http://m.example", session.getBaseMobileWebUrl());
        assertEquals("http://m.example//live/player/", session.getBaseShareLiveUrl());
        assertEquals("http://m.example//live/player-quiz/", session.getBaseShareGuessLiveUrl());
        assertEquals("http://m.example//live/playback/", session.getBaseShareBackplayUrl());
        assertEquals("8-16位", LoginUtils.getPassword_error_msg());
        // The read defaults to true, so this passes only if enable_ct_record_upload=false was
        // actually written through.
        assertFalse(SPUtils.getBoolean("data_collection_enable", true));
        assertTrue(DsTeenagerManager.getInstance().isModelConfig());
        assertTrue(CoreApp.getInstance().isOpenVerityTele());
        assertEquals("http://embed.example", session.getSettingsModel().getEmbedWebUrl());
        assertNotNull(find("/public/skin?type=1&platform=1&version=2.1.0"));
        // the IP report goes out through the rebuilt client: signed in, method switch on
        RecordedRequest ip = find("/user/ip");
        assertEquals("POST", ip.getMethod());
        assertEquals("PUT", ip.getHeader("X-HTTP-Method-Override"));
        assertEquals("tok", ip.getHeader("token"));
    }

    @Test
    public void failedSettingsRequestUsesTheLastCachedSettings() throws Exception {
        AppSession first = startSession();
        idleUntil(() -> first.getSettingsModel() != null);
        // Only the second start gets 500s; it can report gh_1 only if the first start's settings
        // were cached and reused.
        failing = true;
        AppSession second = startSession();
        idleUntil(() -> second.getSettingsModel() != null);
        assertEquals("gh_1", second.getWechatMiniProgramUsername());
        assertNull(find("/user/ip"));  // nobody signed in
    }

    @Test
    public void gettersAnswerBeforeAndAfterTheSettingsArrive() throws Exception {
        failing = true;
        AppSession before = startSession();
        assertEquals(base + "/user/info", before.getApiUrl("user/info"));
        assertEquals(base, before.getApiUrl(null));
        // With no settings received, the mobile web URL falls back to a localhost:8090 default and
        // the share URL and other string getters return empty strings.
        assertEquals("http://localhost:8090/m", before.getBaseMobileWebUrl());
        assertEquals("", before.getBaseShareLiveUrl());
        assertEquals("", before.getWechatMiniProgramUsername());
        assertNull(before.getExternalLive());
        assertFalse(before.isCloseGold());
        assertEquals("", before.getAppCopyright());
        assertFalse(before.isForceUpdateApp());
        // the chosen URL is honoured only in a debuggable APK
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("http://localhost:8090/a", before.getApiUrl("a"));
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;

        failing = false;
        AppSession after = startSession();
        idleUntil(() -> after.getSettingsModel() != null);
        assertEquals(base + "/a", after.getApiUrl("a"));
        assertEquals("gh_1", after.getWechatMiniProgramUsername());
        assertEquals("http://live.example", after.getExternalLive().getUrl());
        assertTrue(after.isCloseGold());
        assertEquals("(c) N", after.getAppCopyright());
        assertFalse(after.isForceUpdateApp());
    }

    @Test
    public void newerServerVersionsOpenTheVersionErrorScreen() throws Exception {
        // Keeping the settings failing means only the explicit calls below trigger the version
        // check.
        failing = true;
        AppSession session = startSession();
        // A true return goes with opening the version error screen. With the default build,
        // raising the first argument to 1.2 or the second to 3.5 returns true. With the other
        // build set, 3.1 for the first argument still passes and 3.2 does not.
        assertFalse(session.handleApiVersion(1.0, 3.0));
        assertTrue(session.handleApiVersion(1.0, 3.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiVersionErrorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session.handleApiVersion(1.2, 3.0));
        AppBuildManager.getInstance().setBuildApk(BuildApk.DAZHOU);
        assertFalse(session.handleApiVersion(3.1, 3.0));
        assertTrue(session.handleApiVersion(3.2, 3.0));
    }

    @Test
    public void showModeBeanComesFromTheServer() throws Exception {
        // Before any load the bean keeps its default, where the like counter is shown.
        assertTrue(CoreApp.getInstance().getShowModeBean().showContentLikeNumber());
        // Aims the module URLs at this server so that loadShowModeBean requests
        // /public/contents/show-mode here.
        UrlConstant.moduleUrlInit(base);
        CoreApp.getInstance().loadShowModeBean();
        idleUntil(() -> !CoreApp.getInstance().getShowModeBean().showContentLikeNumber());
        assertTrue(CoreApp.getInstance().getShowModeBean().showContentCollectNumber());
        // The served view mode -1 makes checkViewDetailsShow echo its argument.
        assertTrue(CoreApp.getInstance().getShowModeBean().checkViewDetailsShow(true));
        // Takes one request off the server's queue, waiting at most a second; the result is not
        // checked.
        server.takeRequest(1, TimeUnit.SECONDS);
    }
}
