/*
 * Runs a mock backend for the live-shop tests and points the app's API at it. Before each test the
 * dispatcher serves canned bodies from `answers` and logs every `/live` path. The server's root
 * URL is then saved under the chosen-URL key, and `AppApiManager` is initialised. After each test
 * the server is shut down. `show` and `shows` build the JSON arrays that tests put into `answers`.
 */
package com.norrenia.liveshop;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.norrenia.TestStart;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.utils.SPUtils;

import org.junit.After;
import org.junit.Before;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A MockWebServer: the longest key whose space-separated parts all occur in the path gives the body; else 404. */
public abstract class LiveShopTestBase {
    protected final MockWebServer server = new MockWebServer();
    /**
     * Keys are space-separated path fragments. The map is concurrent because the dispatcher reads
     * it on server threads while tests write it on the test thread.
     */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Holds `/live` paths in arrival order. It is appended on the server thread and read by tests,
     * hence the copy-on-write list.
     */
    protected final List<String> livePaths = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path is logged before matching, so requests that end in a 404 are still
                // listed.
                if (request.getPath().startsWith("/live")) livePaths.add(request.getPath());
                String best = null;
                for (String key : answers.keySet()) {
                    // Only a strictly longer key replaces `best`, so among equal-length matches
                    // the winner depends on the map's iteration order.
                    if (matches(request.getPath(), key) && (best == null || key.length() > best.length())) best = key;
                }
                return best == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(answers.get(best));
            }
        });
        server.start();
        // The server must be started before `server.url` is read, and the URL is saved before
        // `init` runs.
        TestStart.settle();
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString());
        AppApiManager.getInstance().init(app);
    }

    private static boolean matches(String path, String key) {
        // Matching is plain substring search, so the part "page=1" also matches "page=10". An
        // empty key splits into one empty part and matches every path.
        for (String part : key.split(" ")) if (!path.contains(part)) return false;
        return true;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (IO threads answer meanwhile). */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return TestStart.idleUntil(condition);
    }

    /**
     * Builds one show object. For example, id 3 gives title "show3" and view_count 30. `plugins`
     * is pasted raw into the array, so callers pass JSON elements, and "" gives an empty array.
     */
    protected static String show(long id, int state, String plugins) {
        return "{\"id\":" + id + ",\"title\":\"show" + id + "\",\"anchor\":\"host\",\"state\":" + state
                + ",\"view_count\":" + id * 10 + ",\"advance_config\":{\"enable_plugins\":[" + plugins + "]}}";
    }

    protected static String shows(int from, int count, int state) {
        StringBuilder out = new StringBuilder("[");
        // Emits ids from `from` to `from+count-1`, each with no plugins. A count of 0 gives "[]".
        for (int i = 0; i < count; i++) out.append(i > 0 ? "," : "").append(show(from + i, state, ""));
        return out.append("]").toString();
    }
}
