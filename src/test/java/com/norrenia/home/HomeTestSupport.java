/*
 * Provides a shared fixture for the home-screen tests. The dispatcher logs each request as "path
 * body", runs the onRequest hook, and then builds the settings and newest-app answers from the
 * public fields at the moment the request arrives. Because computation timers run on time, tests
 * advance them by hand instead of sleeping. initSession points the app at the server and must come
 * before anything that needs settings. close must run after each test to stop the server and undo
 * the scheduler overrides.
 */
package com.norrenia.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrenia.TestStart;
import com.norrenia.core.common_components.web.floatweb.FloatWebActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** MockWebServer backend (settings, newest app, records), Rx timers on a TestScheduler, IO inline. */
public class HomeTestSupport {
    public final TestScheduler time = new TestScheduler();
    public final MockWebServer server = new MockWebServer();
    /** "path body" of every request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Both fields are read when each settings request is answered, so they must be set before
     * initSession.
     */
    public boolean forceBindPhone;
    public String minVersion = "1.0";
    /** Run as each request arrives. */
    public Runnable onRequest = () -> { };

    public HomeTestSupport() throws Exception {
        TestStart.settle();
        // Every later request for the computation scheduler gets time, so delays and intervals
        // fire only when a test calls advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Resets a static flag that an earlier test may have left set.
        FloatWebActivity.isFloatWebExsit = false;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // The body is consumed here, so each entry records it exactly once.
                requests.add(r.getPath() + " " + r.getBody().readUtf8());
                onRequest.run();
                // Matched by suffix, so the path still matches with any prefix in front of it.
                if (r.getPath().endsWith("/public/settings")) {
                    return new MockResponse().setBody("{\"android_min_version\":\"" + minVersion + "\",\"min_bc_api_version\":\"3.0\","
                            + "\"enable_ct_record_upload\":true,\"force_bind_phone\":" + forceBindPhone + "}");
                }
                if (r.getPath().endsWith("/public/apps")) {
                    return new MockResponse().setBody("{\"version_code\":999,\"version_name\":\"9.9.9\",\"description\":\"新版\",\"download_url\":\"http://dl.test/a.apk\"}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
    }

    /** Points the app at the server and waits for its settings. */
    public void initSession() {
        // Strips the trailing slash from the server URL before storing it as the chosen URL.
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString().replaceAll("/$", ""));
        AppApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts substring matches, so "app_st" catches both app_start and app_stop events.
     */
    public int count(String part) {
        int n = 0;
        for (String r : requests) if (r.contains(part)) n++;
        return n;
    }

    /** Waits (up to 5 s) until a request containing part arrived, then idles the main looper. */
    public void await(String part) throws InterruptedException {
        // Gives up silently after 250 × 20 ms = 5 s, so callers must assert afterwards; the extra
        // 50 ms and the looper drain let the response's main-thread work finish.
        for (int i = 0; i < 250 && count(part) == 0; i++) Thread.sleep(20);
        Thread.sleep(50);
        idle();
    }

    /**
     * Returns the first showing dialog whose view tree holds a TextView containing the text, or
     * null.
     */
    public static Dialog shownDialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && hasText(d.getWindow().getDecorView(), text)) return d;
        }
        return null;
    }

    /**
     * Walks the view tree depth first and matches on containment rather than equality.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public void close() throws Exception {
        server.shutdown();
        // Removes the scheduler handlers set in the constructor, so other tests get the real
        // schedulers back.
        RxJavaPlugins.reset();
    }
}
