/*
 * Checks the floating web activity in Robolectric. It loads the url extra with the app's
 * user-agent suffix. When left by back, or by the close dialog's keep choice, it stays alive
 * behind a floating button held by the window manager. The button is found by scanning the shadow
 * window manager's views; tapping it reopens the activity, and dragging it is clamped to the
 * screen. Without overlay permission, a dialog sends the user to the overlay settings screen. The
 * static isFloatWebExsit flag records whether a floating page is alive, and ShadowSettings'
 * overlay flag is set by the tests that depend on it.
 */
package com.norrenia.core.common_components.web.floatweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.norrenia.core.R;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.home.HomeTestSupport;
import com.norrenia.home.ui.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWebActivityTest {
    private HomeTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new HomeTestSupport();
        SPUtils.put("user_privacy_agreed", true);
        s.initSession();
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    private FloatWebActivity open() {
        FloatWebActivity web = Robolectric.buildActivity(FloatWebActivity.class,
                new Intent().putExtra("url", "http://page.test/a")).setup().get();
        s.idle();
        return web;
    }

    /**
     * Scans every view the shadow window manager holds for a VISIBLE button_switch, so a button
     * that is attached but hidden reads as absent.
     */
    private static View floatingButton() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.getId() == R.id.button_switch && v.getVisibility() == View.VISIBLE) return v;
        }
        return null;
    }

    /**
     * Moves main-looper time on by 300 ms, so work the activity posts with a delay up to that
     * length runs before the checks.
     */
    private static void after300ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void loadsUrlBackSendsItBehindAndTheFloatingButtonBringsItBack() {
        // With overlay permission granted, leaving the page can show the floating button.
        ShadowSettings.setCanDrawOverlays(true);
        // A main tab activity is started first, and the reopen intents are read from its shadow.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        FloatWebActivity web = open();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("http://page.test/a", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" dfsx-app-webview"));

        // Back does not finish the page: it stays alive, and after the delay the floating button
        // appears.
        web.onBackPressed();
        after300ms();
        assertTrue(FloatWebActivity.isFloatWebExsit);
        View button = floatingButton();
        assertNotNull(button);

        // Tapping the button reopens FloatWebActivity and takes the button away or hides it.
        button.performClick();
        assertEquals(FloatWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(floatingButton());
    }

    @Test
    public void withoutOverlayPermissionTheButtonAsksForIt() {
        // Without overlay permission, no button is added and a permission prompt is shown instead.
        ShadowSettings.setCanDrawOverlays(false);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        open().onBackPressed();
        after300ms();
        assertNull(floatingButton());
        AlertDialog ask = (AlertDialog) HomeTestSupport.shownDialogWithText("悬浮窗权限");
        // Accepting the prompt opens the overlay permission settings screen for a result.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
    }

    /**
     * Both event times and the meta state are 0; only the action and the position vary.
     */
    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static AlertDialog closeDialog(FloatWebActivity web) {
        // The close button shows a dialog with two ways out, which is found by its text.
        web.findViewById(R.id.muti_close).performClick();
        return (AlertDialog) HomeTestSupport.shownDialogWithText("退出页面后还可继续播放音频");
    }

    @Test
    public void closeLabelsRunTheirActionsAndTheButtonDragsInsideTheScreen() {
        ShadowSettings.setCanDrawOverlays(true);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        FloatWebActivity web = open();
        // The negative button, 退出播放, keeps the activity and leaves the floating button behind.
        Button keep = closeDialog(web).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("退出播放", keep.getText().toString());
        keep.performClick();
        s.idle();
        after300ms();
        assertFalse(web.isFinishing());
        assertTrue(FloatWebActivity.isFloatWebExsit);

        View button = floatingButton();
        // The x and y of these window params are the button's position, read after each move.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) button.getLayoutParams();
        // Down at (300, 300) followed by a move to (250, 280) is a shift of (-50, -20), which
        // leaves the button at (140, 220).
        touch(button, MotionEvent.ACTION_DOWN, 300, 300);
        touch(button, MotionEvent.ACTION_MOVE, 250, 280);
        assertEquals(List.of(140, 220), List.of(at.x, at.y));
        // A drag far off screen ends clamped at x 0, with y equal to the screen height less the
        // button's height. A drag that ends in UP opens nothing.
        touch(button, MotionEvent.ACTION_MOVE, 5000, -5000);
        touch(button, MotionEvent.ACTION_UP, 5000, -5000);
        DisplayMetrics screen = button.getResources().getDisplayMetrics();
        assertEquals(List.of(0, screen.heightPixels - button.getHeight()), List.of(at.x, at.y));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A one-pixel move between down and up still counts as a tap and reopens the page.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 11, 10);
        assertEquals(FloatWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The positive button, 退出并停止播放, finishes the activity and clears the flag.
        Button stop = closeDialog(web).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("退出并停止播放", stop.getText().toString());
        stop.performClick();
        s.idle();
        assertTrue(web.isFinishing());
        assertFalse(FloatWebActivity.isFloatWebExsit);
    }

    @Test
    public void shareButtonOpensTheSharePopup() {
        FloatWebActivity web = open();
        // The muti_select button opens a popup window.
        web.findViewById(R.id.muti_select).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
