package com.norrenia.cms.widget.cmsdetails;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.datacolleciton.DataCollectionManager;
import com.google.gson.Gson;
import com.norrenia.cms.R;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CmsContentBottomViewTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<String> busActions = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                requests.add(r);
                MockResponse a = answers.get(r.getMethod() + " " + r.getRequestUrl().encodedPath());
                return a != null ? a : new MockResponse().setBody("ok");
            }
        });
        server.start();
        RxBus.getInstance().toObserverable(Intent.class).subscribe(i -> busActions.add(i.getAction()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AppBuildManager.getInstance().setBuildApk(BuildApk.STANDARD);
        server.shutdown();
    }

    private void settings(String json) {
        answers.put("GET /public/settings", new MockResponse().setBody(json));
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString());
        AppApiManager.getInstance().init(CoreApp.getInstance());
        await(() -> AppApiManager.getInstance().getmSession().getSettingsModel() != null);
    }

    private CmsContentBottomView bar(String entryJson) {
        CmsContentBottomView view = new CmsContentBottomView(activity);
        activity.setContentView(view);
        view.setContentEntry(new Gson().fromJson(entryJson, ContentCmsInfoEntry.class));
        return view;
    }

    private static final String ENTRY = "{id:7,type:'news',title:'标题',column_id:2,like_count:99,favorite_count:150}";

    private void signIn() {
        Account account = new Account();
        account.setToken("t");
        account.setUser(new Account.UserBean());
        AppUserManager.getInstance().setCurrentAccount(account);
    }

    private RecordedRequest request(String methodAndPath) {
        for (RecordedRequest r : requests) {
            if ((r.getMethod() + " " + r.getPath()).equals(methodAndPath)) return r;
        }
        return null;
    }

    private void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int color(ImageView image) {
        return ((GradientDrawable) image.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void commentIsSentToTheContentWithTheColumnsToast() {
        settings("{\"enable_ct_record_upload\":true}");
        DataCollectionManager.getInstance().init(activity, false);
        answers.put("GET /cms/columns", new MockResponse().setBody("[{\"id\":2,\"comment_mode\":3}]"));
        ColumnBasicListManager.getInstance().load();
        await(() -> ColumnBasicListManager.getInstance().findEntryById(2).getComment_mode() == 3);
        CmsContentBottomView view = bar(ENTRY);

        view.findViewById(R.id.tvComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.comment_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("好文");
        dialog.findViewById(R.id.comment_send).performClick();
        assertFalse(dialog.isShowing());
        await(() -> "评论成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        String body = request("POST /cms/contents/7/comments").getBody().readUtf8();
        assertTrue(body, body.contains("\"ref_comment_id\":-1") && body.contains("\"text\":\"好文\""));
        assertTrue(busActions.contains("com.ds.app.util.IntentConstants_ACTION_UPDTA_CMS_COMMEND"));
        await(() -> requests.stream().anyMatch(r -> r.getPath().equals("/public/data-collection/records")
                && r.getBody().clone().readUtf8().contains("\"event\":\"comment\"")));
    }

    @Test
    public void settingsHideOrDisableTheEntriesAndCountsAreCapped() {
        settings("{\"enable_comment_func\":false,\"comment_mode\":1,\"enable_like_func\":false}");
        CoreApp.getInstance().getShowModeBean().setContent_number_show_mode(1 | 4);
        CmsContentBottomView view = bar("{id:7,type:'news',favorite_count:150}");
        TextView tvComment = view.findViewById(R.id.tvComment);
        assertEquals(View.INVISIBLE, tvComment.getVisibility());
        assertFalse(tvComment.isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.imgComment).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.prise_rl).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.share_numbertxt).getVisibility());
        assertEquals("99+", ((TextView) view.findViewById(R.id.favorite_numbertxt)).getText().toString());

        TextView count = view.findViewById(R.id.comment_numbertxt);
        for (long total : new long[]{120, 7, 0}) {
            CmsContentBottomView.ChangeCommentNumber event = new CmsContentBottomView.ChangeCommentNumber();
            event.cmsId = 7;
            event.total = total;
            RxBus.getInstance().post(event);
            if (total == 120) assertEquals("99+", count.getText().toString());
        }
        assertEquals("7", count.getText().toString());
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void likeNeedsSignInThenFlipsStateCountAndIconAndFailureChangesNothing() {
        settings("{}");
        CmsContentBottomView view = bar(ENTRY);
        ImageView prise = view.findViewById(R.id.imgPrise);
        TextView count = view.findViewById(R.id.prise_numbertxt);
        prise.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.stream().noneMatch(r -> r.getPath().contains("like")));

        signIn();
        prise.performClick();
        await(() -> "✓ 点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(request("POST /cms/contents/7/like"));
        assertEquals("99+", count.getText().toString());
        assertEquals(Color.parseColor("#7B3FE4"), color(prise));
        assertTrue(busActions.contains("com.ds.app.util.IntentConstants_ACTION_UPDTA_ATTITUDES"));

        answers.put("DELETE /cms/contents/7/like", new MockResponse().setResponseCode(500));
        prise.performClick();
        await(() -> "✗ 取消点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Color.parseColor("#7B3FE4"), color(prise));

        answers.remove("DELETE /cms/contents/7/like");
        prise.performClick();
        await(() -> "✓ 取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("99", count.getText().toString());
        assertEquals(Color.parseColor("#BBBBBB"), color(prise));
    }

    @Test
    public void collectStateIsFetchedAndEachTapSendsTheReverse() {
        AppBuildManager.getInstance().setBuildApk(BuildApk.LUZHOU);
        settings("{}");
        signIn();
        answers.put("GET /cms/contents/7/favorite", new MockResponse().setBody("{\"collected\":true}"));
        CmsContentBottomView view = bar(ENTRY);
        ImageView favorite = view.findViewById(R.id.imgFavorite);
        await(() -> color(favorite) == Color.parseColor("#D0021B"));

        favorite.performClick();
        await(() -> "✓ 取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(request("PUT /cms/contents/7/favorite?collect=false"));
        assertEquals(Color.parseColor("#C8B6A6"), color(favorite));
        favorite.performClick();
        await(() -> request("PUT /cms/contents/7/favorite?collect=true") != null);
    }

    @Test
    public void shareOpensThePopupWithTheEntrysShareContent() {
        settings("{}");
        CmsContentBottomView view = bar(ENTRY);
        view.findViewById(R.id.imgShare).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.share_platforms)).getChildAt(0).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/contents/7"));

        view.findViewById(R.id.imgShare).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.share_report).getVisibility());
        popup.getContentView().findViewById(R.id.share_report).performClick();
        await(() -> request("POST /report/content") != null);
        String body = request("POST /report/content").getBody().readUtf8();
        assertTrue(body, body.contains("cms_content") && body.contains("标题"));
    }
}
