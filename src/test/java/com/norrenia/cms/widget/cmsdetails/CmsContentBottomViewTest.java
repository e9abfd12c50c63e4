/*
 * Tests CmsContentBottomView, the bar with comment, like, favorite and share controls, placed
 * alone in a plain activity. The dispatcher records each request and answers by method and path
 * from answers, or else with "ok". bar answers the settings, re-initialises AppApiManager against
 * the server and waits for the settings model before building the view and giving it the entry.
 * The actions of every Intent posted on RxBus are collected in bus. await idles the main looper so
 * that server answers reach the view.
 */
package com.norrenia.cms.widget.cmsdetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.ds.datacolleciton.DataCollectionManager;
import com.google.gson.Gson;
import com.norrenia.cms.R;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.*;
import com.norrenia.core.global_config.app_config.*;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class CmsContentBottomViewTest {
    /**
     * The keys are unquoted, which Gson's lenient parsing accepts. like_count 99 and
     * favorite_count 150 exercise the counter cap.
     */
    private static final String ENTRY = "{id:7,type:'news',title:'标题',column_id:2,like_count:99,favorite_count:150}";
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<String> bus = new CopyOnWriteArrayList<>();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void setUp() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                requests.add(r);
                // The key joins the method and the path without its query, for example "DELETE
                // /cms/contents/7/like".
                MockResponse a = answers.get(r.getMethod() + " " + r.getRequestUrl().encodedPath());
                return a != null ? a : new MockResponse().setBody("ok");
            }
        });
        // Subscribed once per test instance and never disposed.
        RxBus.getInstance().toObserverable(Intent.class).subscribe(i -> bus.add(i.getAction()));
    }

    @After
    public void tearDown() throws Exception {
        AppBuildManager.getInstance().setBuildApk(BuildApk.STANDARD);
        server.shutdown();
    }

    private CmsContentBottomView bar(String settings) throws Exception {
        answers.put("GET /public/settings", new MockResponse().setBody(settings));
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString());
        AppApiManager.getInstance().init(CoreApp.getInstance());
        await(() -> AppApiManager.getInstance().getmSession().getSettingsModel() != null);
        CmsContentBottomView view = new CmsContentBottomView(activity);
        activity.setContentView(view);
        view.setContentEntry(new Gson().fromJson(ENTRY, ContentCmsInfoEntry.class));
        return view;
    }

    private void signIn() {
        Account account = new Account();
        account.setToken("t");
        account.setUser(new Account.UserBean());
        AppUserManager.getInstance().setCurrentAccount(account);
    }

    private RecordedRequest request(String methodAndPath) {
        // Unlike the dispatcher, getPath keeps the query, so "PUT
        // /cms/contents/7/favorite?collect=false" matches only that call.
        return requests.stream().filter(r -> (r.getMethod() + " " + r.getPath()).equals(methodAndPath)).findFirst().orElse(null);
    }

    private void await(BooleanSupplier done) throws Exception {
        // At most 250 rounds of 20 ms, about 5 s.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int color(View image) {
        // The image's drawable must be a GradientDrawable, or the cast throws. Its default color
        // is what the tests compare.
        return ((GradientDrawable) ((ImageView) image).getDrawable()).getColor().getDefaultColor();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void comment() throws Exception {
        // Column 2 is the entry's column. The test waits until the column list holds comment_mode
        // 3 for it before clicking.
        answers.put("GET /cms/columns", new MockResponse().setBody("[{\"id\":2,\"comment_mode\":3}]"));
        CmsContentBottomView view = bar("{\"enable_ct_record_upload\":true}");
        DataCollectionManager.getInstance().init(activity, false);
        ColumnBasicListManager.getInstance().load();
        await(() -> ColumnBasicListManager.getInstance().findEntryById(2).getComment_mode() == 3);

        view.findViewById(R.id.tvComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty send only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.comment_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("好文");
        dialog.findViewById(R.id.comment_send).performClick();
        assertFalse(dialog.isShowing());
        awaitToast("评论成功，请等待审核");
        // The body carries ref_comment_id -1 and the typed text. Reading it here uses up the
        // buffer.
        String body = request("POST /cms/contents/7/comments").getBody().readUtf8();
        assertTrue(body, body.contains("\"ref_comment_id\":-1") && body.contains("\"text\":\"好文\""));
        assertTrue(bus.contains("com.ds.app.util.IntentConstants_ACTION_UPDTA_CMS_COMMEND"));
        // clone reads a copy, so the same body can be polled again. The comment event must show up
        // among the uploads.
        await(() -> requests.stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("\"event\":\"comment\"")));
    }

    @Test
    public void settingsAndCounterCaps() throws Exception {
        // Flags 1 and 4 together make 5. With them, the share count is hidden and 150 favorites
        // show as "99+".
        CoreApp.getInstance().getShowModeBean().setContent_number_show_mode(1 | 4);
        View view = bar("{\"enable_comment_func\":false,\"comment_mode\":1,\"enable_like_func\":false}");
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tvComment).getVisibility());
        assertFalse(view.findViewById(R.id.tvComment).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.imgComment).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.prise_rl).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.share_numbertxt).getVisibility());
        assertEquals("99+", text(view, R.id.favorite_numbertxt));

        CmsContentBottomView.ChangeCommentNumber event = new CmsContentBottomView.ChangeCommentNumber();
        event.cmsId = 7;
        // A total of 120 shows "99+", and a total of 0 hides the counter.
        event.total = 120;
        RxBus.getInstance().post(event);
        assertEquals("99+", text(view, R.id.comment_numbertxt));
        event.total = 0;
        RxBus.getInstance().post(event);
        assertEquals(View.GONE, view.findViewById(R.id.comment_numbertxt).getVisibility());
    }

    @Test
    public void likeFlipsAndFailureKeepsState() throws Exception {
        View view = bar("{}");
        View prise = view.findViewById(R.id.imgPrise);
        // Signed out, a like only shows the login prompt.
        prise.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        signIn();
        prise.performClick();
        awaitToast("✓ 点赞成功");
        assertEquals(1, requests.stream().filter(r -> r.getPath().endsWith("/like")).count());
        // 99 likes plus one gives 100, which shows as "99+".
        assertEquals("99+", text(view, R.id.prise_numbertxt));
        assertEquals(Color.parseColor("#7B3FE4"), color(prise));
        assertTrue(bus.contains("com.ds.app.util.IntentConstants_ACTION_UPDTA_ATTITUDES"));

        // A failed unlike keeps the liked color. Once the 500 is removed, the retry succeeds, the
        // count drops back to 99 and the icon turns grey.
        answers.put("DELETE /cms/contents/7/like", new MockResponse().setResponseCode(500));
        prise.performClick();
        awaitToast("✗ 取消点赞失败");
        assertEquals(Color.parseColor("#7B3FE4"), color(prise));
        answers.remove("DELETE /cms/contents/7/like");
        prise.performClick();
        awaitToast("✓ 取消点赞成功");
        assertEquals("99", text(view, R.id.prise_numbertxt));
        assertEquals(Color.parseColor("#BBBBBB"), color(prise));
    }

    @Test
    public void collectStateAndFlips() throws Exception {
        // In the LUZHOU flavour, a signed-in user's favorite state is fetched once the entry is
        // set, and collected true gives the red icon.
        AppBuildManager.getInstance().setBuildApk(BuildApk.LUZHOU);
        signIn();
        answers.put("GET /cms/contents/7/favorite", new MockResponse().setBody("{\"collected\":true}"));
        View favorite = bar("{}").findViewById(R.id.imgFavorite);
        await(() -> color(favorite) == Color.parseColor("#D0021B"));
        favorite.performClick();
        awaitToast("✓ 取消收藏成功");
        // Unfavoriting sends collect=false, and the next click sends collect=true.
        assertNotNull(request("PUT /cms/contents/7/favorite?collect=false"));
        assertEquals(Color.parseColor("#C8B6A6"), color(favorite));
        favorite.performClick();
        await(() -> request("PUT /cms/contents/7/favorite?collect=true") != null);
    }

    @Test
    public void share() throws Exception {
        bar("{}").findViewById(R.id.imgShare).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.share_report).getVisibility());
        ((ViewGroup) popup.findViewById(R.id.share_platforms)).getChildAt(0).performClick();
        // The first platform starts an intent that wraps another one in EXTRA_INTENT. The wrapped
        // intent's text holds the content path.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/contents/7"));
    }
}
