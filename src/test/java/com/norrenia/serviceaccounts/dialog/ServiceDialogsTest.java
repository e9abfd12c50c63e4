/*
 * Robolectric tests of `TopicSelectionListDialog` against a `MockWebServer` that answers from a
 * FIFO queue. Each test must enqueue a response before it triggers the request. `setUp` starts the
 * server, builds a host activity, waits one polling pass and then points the module base URL at
 * the server. `await` alternates real sleeps with main-looper idling until a condition holds.
 * `request` runs the looper so the refresh listener fires, then pulls the path the dialog sent.
 * The tests cover first load, load-more, retry after a 500, refresh, the empty layout, the header
 * chosen per build flavour, and closing on a background tap.
 */
package com.norrenia.serviceaccounts.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.adapter.ItemTopicSelectionAdapter;
import com.norrenia.serviceaccounts.view.refresh.IntenalHeader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceDialogsTest {
    private final MockWebServer server = new MockWebServer();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the app's start asks DOMAIN_NAME for settings, which may move the base URL: let that land first
        await(() -> true);
        // Runs after the wait, so this base URL is the last one set.
        UrlConstant.moduleUrlInit(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Resets the flavour that one test sets to `JINGYAN`, so later tests get the default
        // header again.
        AppBuildManager.getInstance().setBuildApk(null);
        server.shutdown();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 50 ms of real time, so worker threads can answer, and then runs 200 ms
        // of looper time. After 100 passes the final assertion fails if the condition still does
        // not hold.
        int i = 0;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        } while (!done.getAsBoolean() && ++i < 100);
        assertTrue(done.getAsBoolean());
    }

    private void show(DialogFragment dialog) throws InterruptedException {
        dialog.show(activity.getSupportFragmentManager(), "d");
        await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    /** Lets the refresh animation reach the listener, then takes the request it sent. */
    private String request() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // If nothing arrives within 10 s, `takeRequest` returns null and `getPath` throws, which
        // fails the test.
        return server.takeRequest(10, TimeUnit.SECONDS).getPath();
    }

    private static String topics(int from, int to) {
        StringBuilder s = new StringBuilder("{\"data\":[");
        // For example, `topics(21, 23)` gives ids 21 to 23 titled T21 to T23. When from is greater
        // than to, it gives an empty "data" array.
        for (int i = from; i <= to; i++) s.append(i > from ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"T").append(i).append("\"}");
        return s.append("]}").toString();
    }

    private static int page(String path) {
        // The greedy ".*" keeps the digits of the last "page=". A path without one is returned
        // unchanged, and `parseInt` then throws.
        return Integer.parseInt(path.replaceAll(".*page=(\\d+).*", "$1"));
    }

    @Test
    public void topicChoicePagesAndRetriesFailedPage() throws Exception {
        // 11 is the column id, which the first request must carry as "column=11".
        TopicSelectionListDialog d = new TopicSelectionListDialog(11, null);
        server.enqueue(new MockResponse().setBody(topics(1, 20)));
        show(d);
        String first = request();
        assertTrue(first, first.startsWith("/service/topics?") && first.contains("column=11") && first.contains("size=20"));
        assertEquals(1, page(first));
        ItemTopicSelectionAdapter adapter = (ItemTopicSelectionAdapter) d.recycler.getAdapter();
        await(() -> adapter.getData().size() == 20);
        assertTrue(d.refreshLayout.getRefreshHeader() instanceof ClassicsHeader);

        server.enqueue(new MockResponse().setResponseCode(500));
        d.refreshLayout.autoLoadMore();
        // A 500 on page 2 leaves the page counter as it was, so the retry below asks for page 2
        // again.
        assertEquals(2, page(request()));
        await(() -> d.refreshLayout.getState() == RefreshState.None);
        server.enqueue(new MockResponse().setBody(topics(21, 23)));
        d.refreshLayout.autoLoadMore();
        assertEquals(2, page(request()));
        // 20 from page 1 plus 3 from the retried page 2 gives 23.
        await(() -> adapter.getData().size() == 23 && d.refreshLayout.getState() == RefreshState.None);

        server.enqueue(new MockResponse().setResponseCode(500));
        d.refreshLayout.autoRefresh();
        assertEquals(1, page(request()));
        await(() -> d.refreshLayout.getState() == RefreshState.None);
        // A failed refresh keeps the 23 items already shown.
        assertEquals(23, adapter.getData().size());
        server.enqueue(new MockResponse().setBody(topics(1, 1)));
        d.refreshLayout.autoRefresh();
        assertEquals(1, page(request()));
        await(() -> adapter.getData().size() == 1 && d.refreshLayout.getState() == RefreshState.None);
        server.enqueue(new MockResponse().setBody(topics(2, 2)));
        d.refreshLayout.autoLoadMore();
        // After a successful refresh back to 1 item, paging restarts and the next load asks for
        // page 2.
        assertEquals(2, page(request()));
    }

    @Test
    public void topicChoiceShowsEmptyLayoutAndFlavourHeaderAndTheBackgroundCloses() throws Exception {
        // Under this flavour the dialog uses `IntenalHeader` instead of `ClassicsHeader`.
        AppBuildManager.getInstance().setBuildApk(BuildApk.JINGYAN);
        TopicSelectionListDialog d = new TopicSelectionListDialog(21, null);
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        show(d);
        request();
        assertTrue(d.refreshLayout.getRefreshHeader() instanceof IntenalHeader);
        // With empty data the list holds a single child: the empty-state view.
        await(() -> !d.refreshLayout.isRefreshing() && d.recycler.getChildCount() == 1);
        assertEquals(activity.getString(R.string.service_topic_empty), ((TextView) d.recycler.getChildAt(0)).getText().toString());
        // The empty-state view carries no click handler.
        assertFalse(d.recycler.getChildAt(0).hasOnClickListeners());
        d.viewBg.performClick();
        await(() -> d.getDialog() == null);
    }
}
