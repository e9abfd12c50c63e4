/*
 * Base for user-center tests. Before each test it starts a `MockWebServer` whose dispatcher
 * answers "METHOD path" keys from a map, lets the app's start settle, points the module base URL
 * at the server and clears earlier toasts. After each test it shuts the server down. Tests
 * register responses with `answer`, read the matching request back with `take`, set a signed-in
 * account with `signIn` and wait with `waitUntil`.
 */
package com.norrenia.usercenter;

import static org.junit.Assert.assertTrue;

import com.norrenia.TestStart;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A MockWebServer answering "METHOD /path" keys as told (404 otherwise), and a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public abstract class UcTestSupport {
    protected final MockWebServer server = new MockWebServer();
    /**
     * A supplier gives each request a fresh `MockResponse`, so one key can be answered any number
     * of times.
     */
    private final Map<String, Supplier<MockResponse>> answers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // `encodedPath` excludes the query, so keys match on method and path alone. For
                // example, a GET to "/a?x=1" looks up "GET /a".
                Supplier<MockResponse> m = answers.get(r.getMethod() + " " + r.getRequestUrl().encodedPath());
                return m == null ? new MockResponse().setResponseCode(404) : m.get();
            }
        });
        server.start();
        TestStart.settle();
        UrlConstant.moduleUrlInit(server.url("/").toString());
        ShadowToast.reset();  // the start's own failure toasts
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void answer(String key, int code, String body) {
        answer(key, () -> new MockResponse().setResponseCode(code).setBody(body));
    }

    protected void answer(String key, Supplier<MockResponse> response) {
        answers.put(key, response);
    }

    protected RecordedRequest take(String key) throws InterruptedException {
        // Each `takeRequest` removes a request, so requests that don't match are dropped and a
        // later `take` cannot find them. The loop gives up after 5 s with no new request.
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if ((r.getMethod() + " " + r.getRequestUrl().encodedPath()).equals(key)) {
                return r;
            }
        }
        throw new AssertionError("no request " + key);
    }

    /** Signs in user 7 with token "tk", linked to accounts of the given types. */
    protected static void signIn(int... linkedTypes) {
        Account account = new Account();
        account.setToken("tk");
        account.setUser(new Account.UserBean());
        // The linked list is replaced with a new one. No types gives an empty list, and duplicate
        // types add duplicate entries.
        account.setAthorList(new ArrayList<>());
        for (int type : linkedTypes) {
            Account.AuthorThrid auth = new Account.AuthorThrid();
            auth.setType(type);
            account.getAthorList().add(auth);
        }
        // This replaces the current account for the whole process; nothing in this class resets it
        // afterwards.
        AppUserManager.getInstance().setCurrentAccount(account);
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Fails the test when `TestStart.idleUntil` reports that the condition never held.
        assertTrue(TestStart.idleUntil(done));
    }
}
