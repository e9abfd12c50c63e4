/*
 * Drives the 我的 tab inside the real MainTabActivity. openMine queues the settings, current-user
 * and event-count replies, stores the mock server's root under the chosen-URL key and marks the
 * privacy terms agreed. It then initialises AppApiManager and waits for its settings model before
 * it builds the activity and selects the tab. The tests read counts and rows from the window's
 * root view, click controls, and follow the intents main starts through next or the dialog
 * fragments it shows through dialog. One test covers the signed-in and signed-out header, one the
 * settings-driven entries and the pages they open, and one the publish flow through three dialogs.
 */
package com.norrenia.usercenter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.home.ui.activity.MainTabActivity;
import com.norrenia.serviceaccounts.dialog.ChoosePublishTypeDialog;
import com.norrenia.serviceaccounts.dialog.PublishSelectionListDialog;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;
import com.norrenia.usercenter.R;
import com.norrenia.usercenter.UcTestSupport;
import com.norrenia.usercenter.ui.activity.UserHomeActivity;
import com.norrenia.usercenter.ui.fragment.redPacket.withdraw.fragment.CoinWithDrawFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab as the launcher shows it, against MockWebServer. */
public class MineFragmentTest extends UcTestSupport {
    private MainTabActivity main;
    /**
     * This is the root view of the whole window, so findViewById reaches any part of it, not only
     * the mine page.
     */
    private View page;

    @After
    public void resetBuild() {
        // AppBuildManager is a singleton, so without this reset the BAIYU build set in one test
        // would carry into the next.
        AppBuildManager.getInstance().setBuildApk(null);
    }

    /** Starts the launcher with these settings and the user 演示用户, and selects 我的. */
    private void openMine(String settings) throws Exception {
        // Replies are queued before init, because the wait below only ends once the settings reply
        // has been applied.
        answer("GET /public/settings", 200, settings);
        answer("GET /public/users/current", 200, "{\"nickname\":\"演示用户\",\"fan_count\":12800,\"favorite_count\":9,\"follow_count\":36,\"receive_agreeable_count\":421,\"user_level_name\":\"Lv3\"}");
        answer("GET /public/users/current/event-count", 200, "{\"event_count\":3}");
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString());
        SPUtils.put("user_privacy_agreed", true);
        AppApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The activity is built only after the settings exist, so the tab is laid out with them.
        waitUntil(() -> AppApiManager.getInstance().getmSession().getSettingsModel() != null);
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.setSelectedItem(R.id.tab_mine);
        page = main.findViewById(R.id.mine_login_yes).getRootView();
    }

    /**
     * Reads the index-th child of a group as a TextView; for example, text(R.id.mineWenzheng, 0)
     * is the number in its first child. A child that is not a TextView throws ClassCastException.
     */
    private String text(int parentId, int index) {
        return ((TextView) ((ViewGroup) page.findViewById(parentId)).getChildAt(index)).getText().toString();
    }

    private <T extends Activity> T next(Class<T> started) {
        // getNextStartedActivity removes the intent it returns, so each call builds the next
        // activity that main started, in order.
        return Robolectric.buildActivity(started, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheSignedInUserOrTheSignInRow() throws Exception {
        signIn();
        openMine("{}");
        // Both replies arrive asynchronously, so the test waits for both. event_count 3 shows as
        // 3, and fan_count 12800 is 1.28 ten-thousands, shown rounded as 1.3w.
        waitUntil(() -> text(R.id.mineWenzheng, 0).equals("3") && text(R.id.minefengsi, 0).equals("1.3w"));
        assertEquals("演示用户", text(R.id.mine_login_yes, 1));
        assertEquals("Lv3", text(R.id.mineLevel, 1));
        assertEquals(View.GONE, page.findViewById(R.id.mine_login_no).getVisibility());
        // Empty settings enable no entries, so the list has no rows.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_mine_enter)).getChildCount());

        // Clearing the account and then switching away and back makes the page refresh for a
        // signed-out user, whose counts are expected to reset to 0.
        AppUserManager.getInstance().setCurrentAccount(null);
        main.setSelectedItem(R.id.tab_home);
        main.setSelectedItem(R.id.tab_mine);
        waitUntil(() -> text(R.id.minefengsi, 0).equals("0") && text(R.id.mineWenzheng, 0).equals("0"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mine_login_no).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mine_login_yes).getVisibility());
        // When signed out, a click on mineWenzheng only toasts a sign-in prompt.
        page.findViewById(R.id.mineWenzheng).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn();
        // A second launch under the BAIYU build must show the same signed-in header; openMine
        // queues fresh replies for it.
        AppBuildManager.getInstance().setBuildApk(BuildApk.BAIYU);
        openMine("{}");
        waitUntil(() -> text(R.id.minefengsi, 0).equals("1.3w"));
        assertEquals("演示用户", text(R.id.mine_login_yes, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // real text widths for the counts' line check
    public void entriesFollowTheSettingsAndOpenTheirPages() throws Exception {
        signIn();
        // With these settings three entries are expected: the first opens the coin withdrawal
        // page, the second a web page at the shop address, and the third a contact popup showing
        // the email.
        openMine("{\"app_personal_center_config\":{\"enable_my_account\":true,\"enable_coins_shop\":true},"
                + "\"shop_address\":\"http://shop.test/\",\"customer_service_email\":\"a@b.test\",\"report_phone_number\":\"123\"}");
        RecyclerView entries = page.findViewById(R.id.recycler_mine_enter);
        waitUntil(() -> entries.getChildCount() == 3);
        entries.getChildAt(0).performClick();
        assertTrue(next(WhiteTopBarActivity.class).getSupportFragmentManager().findFragmentById(R.id.top_bar_content) instanceof CoinWithDrawFragment);
        entries.getChildAt(1).performClick();
        assertEquals("http://shop.test/", shadowOf(main).getNextStartedActivity()
                .getBundleExtra(WhiteTopBarActivity.KEY_ARGS).getString(BaseAndroidWebFragment.PARAMS_URL));
        entries.getChildAt(2).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("a@b.test", ((TextView) pop.findViewById(R.id.email_textV)).getText().toString());
        // The phone row is expected hidden even though report_phone_number is set; that number
        // appears only on the about page below.
        assertEquals(View.GONE, pop.findViewById(R.id.phone_ll).getVisibility());

        page.findViewById(R.id.mineSetImgV).performClick();
        Activity about = next(WhiteTopBarActivity.class);
        // The about page shows the report number after the 举报电话： prefix.
        assertEquals("举报电话：123", ((TextView) about.findViewById(R.id.jbrx_textV)).getText().toString());
        assertEquals("版本 2.1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        page.findViewById(R.id.mine_login_yes).performClick();
        // The qualifiers are set before UserHomeActivity is built, so it lays out on a 360dp-wide
        // xhdpi screen; the line-count check below depends on that width and on native text
        // measuring.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        Activity home = next(UserHomeActivity.class);
        waitUntil(() -> ((TextView) home.findViewById(R.id.user_fans_num_text)).getText().toString().equals("1.3w 粉丝"));
        assertEquals("演示用户", ((TextView) home.findViewById(R.id.slider_person_name)).getText().toString());
        View bar = home.findViewById(R.id.bar_top_float_vew);
        // The floating top bar is expected as the first child of its parent.
        assertEquals(0, ((ViewGroup) bar.getParent()).indexOfChild(bar));
        // Drains the main looper so that layout has run before getLineCount is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The favourite count must fit on one line at this width.
        assertEquals(1, ((TextView) home.findViewById(R.id.user_store_num_text)).getLineCount());
        home.findViewById(R.id.slider_fg_back).performClick();
        // The back control finishes the activity rather than opening another page.
        assertTrue(home.isFinishing());
    }

    private Dialog dialog(String tag) {
        // Gives null when no fragment has that tag; otherwise it gives whatever getDialog returns
        // for the fragment.
        DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return shown == null ? null : shown.getDialog();
    }

    @Test
    public void wenzhengPublishesThroughTypeColumnAndTopicToTheWebPage() throws Exception {
        signIn();
        // Column 12 is a child of column 1, so the filtered child list awaited below holds exactly
        // one column; the topic reply holds the single topic 24.
        answer("GET /service/columns", 200, "[{\"id\":1,\"parent_id\":0,\"name\":\"政务\"},{\"id\":12,\"parent_id\":1,\"name\":\"便民服务\"}]");
        answer("GET /service/topics", 200, "{\"data\":[{\"id\":24,\"title\":\"便民话题1\"}]}");
        openMine("{}");
        // The column cache is refreshed and awaited explicitly, so the column dialog has its one
        // row when it opens.
        ColumnCacheManager.refresh();
        waitUntil(() -> ColumnCacheManager.getChildFilterColumns().size() == 1);
        page.findViewById(R.id.mineWenzheng).performClick();
        waitUntil(() -> dialog(ChoosePublishTypeDialog.TAG) != null);
        dialog(ChoosePublishTypeDialog.TAG).findViewById(R.id.close).performClick();
        // Closing the type dialog returns the fragment count to the two present before it was
        // shown.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().size() == 2);

        page.findViewById(R.id.mineWenzheng).performClick();
        waitUntil(() -> dialog(ChoosePublishTypeDialog.TAG) != null);
        dialog(ChoosePublishTypeDialog.TAG).findViewById(R.id.text_type).performClick();
        // Choosing a type swaps the type dialog for the column list, whose title carries the
        // chosen type.
        waitUntil(() -> dialog(ChoosePublishTypeDialog.TAG) == null && dialog(PublishSelectionListDialog.TAG) != null);
        Dialog columns = dialog(PublishSelectionListDialog.TAG);
        assertEquals("图片 · 选择栏目", ((TextView) columns.findViewById(R.id.title)).getText().toString());
        RecyclerView columnList = columns.findViewById(R.id.recycler);
        waitUntil(() -> columnList.getChildCount() == 1);
        columnList.getChildAt(0).performClick();
        // Picking the column hides that list and opens the topic dialog, which is found by its
        // literal tag.
        waitUntil(() -> !columns.isShowing() && dialog("TopicSelectionListDialog") != null);
        RecyclerView topics = dialog("TopicSelectionListDialog").findViewById(R.id.recycler);
        // A row may be shown before its click listener is set, so the test also waits for the
        // listener.
        waitUntil(() -> topics.getChildCount() == 1 && topics.getChildAt(0).hasOnClickListeners());
        topics.getChildAt(0).performClick();
        // The type 1, column 12 and topic 24 chosen along the way end up as query parameters of
        // the web page URL.
        assertEquals("http://localhost:8090/m/service/publish?type=1&column=12&topic=24", shadowOf(main).getNextStartedActivity()
                .getBundleExtra(WhiteTopBarActivity.KEY_ARGS).getString(BaseAndroidWebFragment.PARAMS_URL));
        // Once the page opens, no selection dialog remains.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().size() == 2);
    }
}
