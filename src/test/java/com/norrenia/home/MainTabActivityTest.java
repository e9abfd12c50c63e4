/*
 * Drives MainTabActivity under Robolectric against the HomeTestSupport server. It covers the home
 * fragment, the back-to-exit window, the privacy notice and start/stop events, the update dialog,
 * the open-app task, the bind-phone prompt, deep links and the minimum-version check. Most tests
 * mark privacy as agreed and then call start, which loads the settings before the activity is
 * built. tearDown destroys any activity a test created before closing the fixture. Timers move
 * only through s.time, so each delay is stepped through exactly.
 */
package com.norrenia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ds.datacolleciton.DataCollectionManager;
import com.norrenia.core.CheckBindPhoneManager;
import com.norrenia.core.CheckBindUserInfoManager;
import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.core.R;
import com.norrenia.core.base.activity.ApiVersionErrorActivity;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.common_components.web.TmsShareCanGoBackFragment;
import com.norrenia.core.common_components.web.floatweb.FloatWebActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.home.ui.activity.MainTabActivity;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private HomeTestSupport s;
    private ActivityController<MainTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        s = new HomeTestSupport();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        s.close();
    }

    /**
     * Loads the settings before building the activity so that onCreate sees them; the cold-link
     * test builds first on purpose to check the other order.
     */
    private MainTabActivity start(Intent intent) {
        s.initSession();
        controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        s.idle();
        return controller.get();
    }

    private void agreePrivacy() {
        // Presetting this key skips the privacy notice; the tests that leave it unset find the
        // notice showing.
        SPUtils.put("user_privacy_agreed", true);
    }

    @Test
    public void launchShowsWebHomeAndBackTwiceWithinFiveSecondsExits() {
        agreePrivacy();
        MainTabActivity activity = start(new Intent());
        assertTrue(RouteCenter.homeRouter().isMain(activity));
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home instanceof BaseAndroidWebFragment);
        assertEquals(AppApiManager.getInstance().getMobileWebUrl(), home.getArguments().getString(BaseAndroidWebFragment.PARAMS_URL));
        MainTabWrapper.getInstance().setMainActivitySelectedItem(R.id.tab_home);
        // With the home tab selected, startMainActivity launches MainTabActivity again.
        MainTabWrapper.getInstance().startMainActivity(activity);
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first press shows the exit toast. After exactly 5 s the window has closed, so the
        // next press counts as a first press again. The press 4 s after that falls inside the
        // window and finishes the activity, sending one app_stop event.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        s.time.advanceTimeBy(5, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse("the window closed after 5 s, so this is a first press again", activity.isFinishing());
        s.time.advanceTimeBy(4, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, s.count("\"event\":\"app_stop\""));
    }

    @Test
    public void firstRunReportsStartOnlyAfterPrivacyAgreedLaterRunsAfterThreeSeconds() throws Exception {
        // Clears the collector singleton through reflection so this test gets a fresh one.
        Field collection = DataCollectionManager.class.getDeclaredField("instance");
        collection.setAccessible(true);
        collection.set(null, null);
        MainTabActivity activity = start(new Intent());
        AlertDialog notice = (AlertDialog) HomeTestSupport.shownDialogWithText(activity.getString(R.string.privacy_title));
        assertNotNull(notice);
        // Even 5 s of timers and an explicit stopApp send nothing matching "app_st" while the
        // notice is still open.
        s.time.advanceTimeBy(5, TimeUnit.SECONDS);
        s.idle();
        DataCollectionManager.getDataCollection().stopApp(0);
        s.idle();
        assertEquals("nothing is collected before the notice is agreed", 0, s.count("app_st"));

        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.idle();
        // Agreeing sends exactly one app_start.
        assertEquals(1, s.count("\"event\":\"app_start\""));

        controller.pause().stop().destroy();
        ShadowDialog.reset();
        // Second launch with privacy already agreed: no notice appears, and app_start goes out at
        // 3 s; after 2900 ms the count is still 1, and after 100 ms more it reaches 2.
        activity = start(new Intent());
        assertNull(HomeTestSupport.shownDialogWithText(activity.getString(R.string.privacy_title)));
        s.time.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        s.idle();
        assertEquals(1, s.count("app_start"));
        s.time.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        s.idle();
        assertEquals(2, s.count("app_start"));
    }

    @Test
    public void privacyDisagreeClosesTheApp() {
        MainTabActivity activity = start(new Intent());
        AlertDialog notice = (AlertDialog) HomeTestSupport.shownDialogWithText(activity.getString(R.string.privacy_title));
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        s.idle();
        assertTrue(activity.isFinishing());
        // Declining finishes the activity and leaves the notice in its first-run state.
        assertTrue(com.norrenia.core.widget.NoticeDialog.getInstance().isFirst());
    }

    @Test
    public void onCreateChecksUpdateOpensUrlUploadsOpenAppTaskOnceAndPromptsOneBindDialog() throws Exception {
        agreePrivacy();
        // Set before start so the settings answer asks for a bound phone.
        s.forceBindPhone = true;
        // A "url" extra is opened at once in WhiteTopBarActivity with that URL.
        MainTabActivity activity = start(new Intent().putExtra("url", "http://news.test/a"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhiteTopBarActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.test/a", web.getBundleExtra(WhiteTopBarActivity.KEY_ARGS).getString(BaseAndroidWebFragment.PARAMS_URL));

        // The update check requests /public/apps, and the dialog shows the answered version name
        // 9.9.9.
        s.await("/public/apps");
        assertNotNull(HomeTestSupport.shownDialogWithText("发现新版本 9.9.9"));

        assertEquals("nobody signed in yet", 0, s.count("/user/tasks/open-app"));
        Account account = new Account();
        account.setToken("tk");
        account.setUser(new Account.UserBean());
        // Two login broadcasts produce exactly one open-app request, so the task is uploaded only
        // once.
        AppUserManager.getInstance().setCurrentAccount(account);
        RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION"));
        RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION"));
        assertEquals(1, s.count("/user/tasks/open-app"));

        // A signed-in user with neither phone nor nickname: only the phone dialog comes up.
        s.time.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        s.idle();
        // Appears only after the 1500 ms of test time; the phone dialog wins over the user-info
        // dialog.
        Dialog phone = HomeTestSupport.shownDialogWithText("绑定手机号");
        assertNotNull(phone);
        assertTrue(CheckBindPhoneManager.getInstance().dialogIsShowing());
        assertFalse(CheckBindUserInfoManager.getInstance().dialogIsShowing());
        ((AlertDialog) phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.idle();
        // Confirming opens the mobile web URL + "user/bind-phone" in WhiteTopBarActivity.
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppApiManager.getInstance().getMobileWebUrl() + "user/bind-phone",
                bind.getBundleExtra(WhiteTopBarActivity.KEY_ARGS).getString(BaseAndroidWebFragment.PARAMS_URL));
    }

    /**
     * Destroys any previous activity, starts a fresh one on an ACTION_VIEW link, and returns what
     * it launched, or null.
     */
    private Intent opened(String link) {
        if (controller != null) controller.pause().stop().destroy();
        return shadowOf(start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)))).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirScreens() {
        agreePrivacy();
        String web = "http://localhost:8090/m";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(web + "/contents/2"));
        // The manifest routes web links to MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // /contents/2 opens the detail screen with id 2, /news/7 opens a going-back web fragment,
        // the ftp scheme opens nothing, the share host opens the share fragment with a share icon,
        // and float=1 opens FloatWebActivity with the full URL.
        Intent detail = opened(web + "/contents/2");
        assertEquals(NewCmsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));
        assertEquals(CanGoBackWebFragment.class.getName(), opened(web + "/news/7").getStringExtra(WhiteTopBarActivity.KEY_FRAGMENT));
        assertNull(opened("ftp://localhost/m/contents/2"));
        Intent tms = new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.newaircloud.com/a"));
        assertEquals(MainTabActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tms, 0).activityInfo.name);
        tms = opened("https://h5.newaircloud.com/a");
        assertEquals(TmsShareCanGoBackFragment.class.getName(), tms.getStringExtra(WhiteTopBarActivity.KEY_FRAGMENT));
        assertEquals(R.drawable.cvideo_share, tms.getIntExtra(WhiteTopBarActivity.KEY_RIGHT_ICON, 0));
        Intent floating = opened(web + "/news/7?float=1");
        assertEquals(FloatWebActivity.class.getName(), floating.getComponent().getClassName());
        assertEquals(web + "/news/7?float=1", floating.getStringExtra("url"));
    }

    @Test
    public void coldLinkWaitsForTheSettingsAndALaterLinkReachesTheSameLauncher() {
        agreePrivacy();
        String web = "http://localhost:8090/m";
        // Built before any settings exist, so the link stays pending; after initSession it opens
        // the detail with id 1.
        controller = Robolectric.buildActivity(MainTabActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(web + "/contents/1"))).setup();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        s.initSession();
        assertEquals(1, shadowOf(controller.get()).getNextStartedActivity().getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));
        // A later link arrives through newIntent on the same activity, which the manifest declares
        // singleTask.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web + "/contents/3")));
        assertEquals(3, shadowOf(controller.get()).getNextStartedActivity().getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(controller.get().getIntent(), 0).activityInfo.launchMode);
    }

    @Test
    public void settingsAskingANewerAppOpenTheVersionErrorScreen() {
        agreePrivacy();
        // A minimum of 1.5 in the settings opens the version error screen, while the fixture's
        // default of 1.0 lets the other tests run normally.
        s.minVersion = "1.5";
        start(new Intent());
        assertEquals(ApiVersionErrorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
