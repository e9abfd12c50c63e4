/*
 * Checks ThirdBindUtil.bind against the mock server in four cases: a 200 reply links the account,
 * a 409 reply toasts the server's text, an empty 200 reply calls neither callback, and a null code
 * or a missing account fails before any request is sent. Each test signs in, queues a reply with
 * answer, calls bind, then reads the recorded request with take and waits on the flags the
 * callback sets.
 */
package com.norrenia.usercenter.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.usercenter.UcTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class ThirdBindUtilTest extends UcTestSupport {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Index 0 is set by onSuccessed and index 1 by onFailed; JUnit builds a new instance for each
     * test, so both flags start false every time.
     */
    private final boolean[] done = new boolean[2];
    private final ThirdBindUtil.simpleCallback callback = new ThirdBindUtil.simpleCallback() {
        @Override
        public void onSuccessed() {
            done[0] = true;
        }

        @Override
        public void onFailed() {
            done[1] = true;
        }
    };

    @Test
    public void bindSendsTheCodeAndLinksTheAccount() throws Exception {
        signIn(ThirdBindUtil.TYPE_QQ);
        // The reply body is plain text, not JSON; the test expects it to become the new link's
        // nickname.
        answer("POST /public/users/current/third-auths/8", 200, "支付宝用户abcd");
        assertFalse(ThirdBindUtil.isBind(ThirdBindUtil.TYPE_ALIPAY));
        ThirdBindUtil.bind(app, ThirdBindUtil.TYPE_ALIPAY, "auth-1", callback);
        RecordedRequest request = take("POST /public/users/current/third-auths/8");
        // The body must hold only the code, under the key code.
        assertEquals("{\"code\":\"auth-1\"}", request.getBody().readUtf8());
        assertEquals("tk", request.getHeader("token"));
        waitUntil(() -> done[0]);
        assertEquals("绑定支付宝成功", ShadowToast.getTextOfLatestToast());
        // Linking Alipay must keep the QQ link passed to signIn.
        assertTrue(ThirdBindUtil.isBind(ThirdBindUtil.TYPE_ALIPAY) && ThirdBindUtil.isBind(ThirdBindUtil.TYPE_QQ));
        // The new link is expected at index 1 of the user's author list.
        assertEquals("支付宝用户abcd", AppUserManager.getInstance().getUser().getAthorList().get(1).getNickName());
    }

    @Test
    public void aFailureToastsTheServersMessage() throws Exception {
        signIn();
        answer("POST /public/users/current/third-auths/1", 409, "该账号已绑定");
        ThirdBindUtil.bind(app, ThirdBindUtil.TYPE_WX, "c", callback);
        waitUntil(() -> done[1]);
        assertEquals("该账号已绑定", ShadowToast.getTextOfLatestToast());
        // A failed bind must neither call onSuccessed nor mark WeChat as bound.
        assertFalse(done[0] || ThirdBindUtil.isBind(ThirdBindUtil.TYPE_WX));
    }

    @Test
    public void anEmptyReplyBindsNothing() throws Exception {
        signIn();
        answer("POST /public/users/current/third-auths/1", 200, "");
        ThirdBindUtil.bind(app, ThirdBindUtil.TYPE_WX, "c", callback);
        // No callback fires in this case, so there is nothing to wait on; the test sleeps and then
        // drains the main looper, so any posted callback would have run before the assertion.
        take("POST /public/users/current/third-auths/1");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(done[0] || done[1] || ThirdBindUtil.isBind(ThirdBindUtil.TYPE_WX));
    }

    @Test
    public void withoutCodeOrSignInItFailsAtOnce() {
        signIn();
        ThirdBindUtil.bind(app, ThirdBindUtil.TYPE_WX, null, callback);
        // A null code fails synchronously, since done[1] is checked with no wait.
        assertTrue(done[1]);
        AppUserManager.getInstance().setCurrentAccount(null);
        // Reset so that the next assertion sees only the failure for the missing account.
        done[1] = false;
        ThirdBindUtil.bind(app, ThirdBindUtil.TYPE_WX, "c", callback);
        assertTrue(done[1]);
        // Zero recorded requests shows that neither call reached the server.
        assertEquals(0, server.getRequestCount());
        assertFalse(ThirdBindUtil.isBind(ThirdBindUtil.TYPE_WX));
    }
}
