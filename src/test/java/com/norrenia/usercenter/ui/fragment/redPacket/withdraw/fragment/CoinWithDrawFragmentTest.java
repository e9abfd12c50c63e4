/*
 * Opens CoinWithDrawFragment the way the app does, through WhiteTopBarActRouter into a
 * WhiteTopBarActivity, with a balance reply of 12345 coins, a ratio of 100 coins per yuan and a
 * minimum of 100. open signs in with the given linked account types and waits until the
 * description shows the balance; click and confirm then drive the form. The tests cover a
 * withdrawal to WeChat, the order of the input checks, linking WeChat from the page, and the
 * trade-record list.
 */
package com.norrenia.usercenter.ui.fragment.redPacket.withdraw.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.UcTestSupport;
import com.norrenia.usercenter.Utils.ThirdBindUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class CoinWithDrawFragmentTest extends UcTestSupport {
    private CoinWithDrawFragment f;

    private void open(int... linkedTypes) throws Exception {
        signIn(linkedTypes);
        answer("GET /public/users/current/coins", 200, "{\"coins\":12345,\"ratio\":100,\"min_coins\":100}");
        // routeAct starts the activity from the application context; the next line builds that
        // activity from the intent Robolectric recorded.
        WhiteTopBarActRouter.routeAct(RuntimeEnvironment.getApplication(), CoinWithDrawFragment.class.getName(), "金币提现", 0, null);
        WhiteTopBarActivity activity = Robolectric.buildActivity(WhiteTopBarActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        f = (CoinWithDrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.top_bar_content);
        // The description is filled only after the balance reply arrives, so non-empty text means
        // the page is ready.
        waitUntil(() -> f.descTextV.length() > 0);
    }

    /** The clicks go through butterknife's debouncing listener, which takes one click per main-loop turn. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toast text is read right after the click; a null expectation means no toast has been
     * shown.
     */
    private void confirm(String amount, String expectedToast) {
        f.coinEdt.setText(amount);
        click(f.sureBtn);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawsTheAmountToTheChosenAccount() throws Exception {
        open(ThirdBindUtil.TYPE_WX);
        assertEquals("兑换比例：100金币=1元", f.ratioTextV.getText().toString());
        // 12345 coins at 100 coins per yuan is 123.45 yuan.
        assertEquals("可提现金币12345（约123.45元），单次至少提现100金币", f.descTextV.getText().toString());
        // WeChat is already linked, so only the Alipay bind row shows.
        assertEquals(View.GONE, f.wxBindLl.getVisibility());
        assertEquals(View.VISIBLE, f.alipayBindLl.getVisibility());
        click(f.allBtn);
        assertEquals("12345", f.coinEdt.getText().toString());
        // Checking Alipay and then WeChat leaves only WeChat checked, so the two boxes are
        // exclusive.
        click(f.alipayCb);
        click(f.wxCb);
        assertTrue(f.wxCb.isChecked() && !f.alipayCb.isChecked());
        answer("POST /public/users/current/coins/withdraw", 200, "ok");
        confirm("300", null);
        RecordedRequest request = take("POST /public/users/current/coins/withdraw");
        // Both sides are parsed so that key order does not matter; choosing WeChat sends type 1.
        assertEquals(new JsonParser().parse("{\"coins\":300,\"type\":1}"),
                new JsonParser().parse(request.getBody().readUtf8()));
        waitUntil(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // A successful request clears the amount field.
        assertEquals("", f.coinEdt.getText().toString());
    }

    @Test
    public void confirmChecksTheTypeTheLinkAndTheAmount() throws Exception {
        open(ThirdBindUtil.TYPE_ALIPAY);
        // The checks run in a fixed order: withdrawal type, link of that type, a non-empty
        // positive amount, the minimum, then the balance. Each step corrects the previous input so
        // the next check is reached; 12346 is one coin over the 12345 balance.
        confirm("300", "请选择提现方式");
        click(f.wxCb);
        confirm("300", "请先绑定微信");
        click(f.alipayCb);
        confirm("", "请输入提现金币数");
        confirm("0", "请输入提现金币数");
        confirm("99", "单次至少提现100金币");
        confirm("12346", "金币不足");
        // The single request is the balance fetch, so none of these rejected inputs reached the
        // server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void anUnlinkedAccountIsBoundThroughTheSignInStandIn() throws Exception {
        open();
        answer("POST /public/users/current/third-auths/1", 200, "微信用户abcd");
        // With no link, the WeChat bind row shows; confirming the dialog posts the bind, and the
        // row hides once the bind succeeds.
        click(f.wxBindTextV);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> f.wxBindLl.getVisibility() == View.GONE);
        assertTrue(ThirdBindUtil.isBind(ThirdBindUtil.TYPE_WX));
        // Only the type bound here changes.
        assertFalse(ThirdBindUtil.isBind(ThirdBindUtil.TYPE_ALIPAY));
    }

    @Test
    public void historyListsTheTradeRecords() throws Exception {
        open();
        answer("GET /public/users/current/trade-records", 200, "{\"data\":[{\"title\":\"提现到微信\",\"amount\":-300,"
                + "\"create_time\":\"2026-01-05 10:00\"},{\"title\":\"阅读奖励\",\"amount\":45,\"create_time\":\"2026-01-04 09:00\"}]}");
        click(f.historyTextV);
        // The first fetch asks for page 1.
        assertEquals("1", take("GET /public/users/current/trade-records").getRequestUrl().queryParameter("page"));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each row reads time, title and amount separated by two spaces; positive amounts gain a
        // plus sign, and negative amounts keep their minus.
        assertEquals("2026-01-05 10:00  提现到微信  -300", dialog.getListView().getAdapter().getItem(0));
        assertEquals("2026-01-04 09:00  阅读奖励  +45", dialog.getListView().getAdapter().getItem(1));
    }
}
