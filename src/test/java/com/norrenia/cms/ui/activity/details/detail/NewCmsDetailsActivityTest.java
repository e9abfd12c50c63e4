/*
 * Drives NewCmsDetailsActivity against a MockWebServer whose dispatcher records every request and
 * answers from the answers map. Each test therefore sets the bodies it needs before opening the
 * screen. settings answers the settings path, re-initialises AppApiManager against the server and
 * waits for the session's settings model. open builds and resumes a screen and can wait for its
 * entry. block and overlay search the children of contentBody and container, and count counts
 * requests by path. Every opened controller is kept so that tearDown can destroy its screen, and
 * the global flavour is reset to STANDARD.
 */
package com.norrenia.cms.ui.activity.details.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.ds.datacolleciton.DataCollectionManager;
import com.google.gson.Gson;
import com.norrenia.cms.R;
import com.norrenia.cms.widget.CmsDetailVideo;
import com.norrenia.cms.widget.SegmentListView;
import com.norrenia.cms.widget.cmsdetails.*;
import com.norrenia.cms.widget.cmsdetails.admireAuthor.CmsAdmireAuthorView;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.LocalChangeUrlHelper;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.core.widget.CmsErrorView;
import com.norrenia.core.widget.LoadingView;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.usercenter.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NewCmsDetailsActivityTest {
    /**
     * j turns the single quotes into double quotes. The entry has a body, a summary, one video
     * group with a full URL and one segment, and one attachment.
     */
    private static final String ENTRY = j("{'id':1,'type':'news','title':'T','summary':'S','content':'<p>B</p>','column_id':1,"
            + "'video_groups':[{'versions':{'url':'http://v/full.mp4'},'videos':[{'title':'p1','versions':{'url':'http://v/1.mp4'}}]}],"
            + "'attachments':[{'name':'a.pdf','url':'http://f/a.pdf'}]}");
    private final MockWebServer server = new MockWebServer();
    /**
     * Keys are either a bare path or a path plus "?" and the page parameter. The page form is
     * tried first.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private ActivityController<NewCmsDetailsActivity> controller;
    /**
     * controller and activity always point at the latest opened screen. This list keeps every
     * screen, because a test may open several.
     */
    private final List<ActivityController<NewCmsDetailsActivity>> controllers = new ArrayList<>();
    private NewCmsDetailsActivity activity;
    /**
     * Counted down once. While gated is set, each request waits on it in the server thread, which
     * holds the screen in its loading state.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private boolean gated;

    private static String j(String s) {
        return s.replace('\'', '"');
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                requests.add(r);
                try {
                    if (gated) {
                        gate.await();
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                String path = r.getRequestUrl().encodedPath();
                // A request for "/cms/contents/1/comments?page=2" looks up
                // "/cms/contents/1/comments?2" first and then the bare path. Without a page
                // parameter the first key ends in "?null", so only the bare path matches.
                MockResponse a = answers.get(path + "?" + r.getRequestUrl().queryParameter("page"));
                a = a != null ? a : answers.get(path);
                // Unanswered paths ending in "s" get an empty array, and the rest get an empty
                // object. For example, "/cms/contents/1/recommends" gets "[]" and
                // "/cms/contents/1/read" gets "{}".
                return a != null ? a : new MockResponse().setBody(path.endsWith("s") ? "[]" : "{}");
            }
        });
        server.start();
        // Defaults for every test. A test that needs other bodies overwrites them before open.
        answer("/cms/contents/1", ENTRY);
        settings("{}");
    }

    @After
    public void tearDown() throws Exception {
        // closes the screens, so that their RxBus subscriptions end with the test
        for (ActivityController<NewCmsDetailsActivity> c : controllers) {
            // Skips screens that a test has already destroyed itself, as the reading-time test
            // does.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // The flavour is global and survives between tests, so a change to it must not leak into
        // the next test.
        AppBuildManager.getInstance().setBuildApk(BuildApk.STANDARD);
        server.shutdown();
    }

    private void answer(String path, String body) {
        answers.put(path, new MockResponse().setBody(body));
    }

    private void settings(String json) {
        answer("/public/settings", json);
        // The server root is stored under the chosen-URL key before init. The wait then makes
        // screens opened later see the switches of this answer.
        SPUtils.put(LocalChangeUrlHelper.KEY_CHOSE_URL, server.url("/").toString());
        AppApiManager.getInstance().init(CoreApp.getInstance());
        await(() -> AppApiManager.getInstance().getmSession().getSettingsModel() != null);
        UrlConstant.moduleUrlInit(server.url("/").toString());
    }

    private void await(BooleanSupplier condition) {
        // At most 200 rounds of idling the main looper and sleeping 20 ms, about 4 s for the IO
        // threads to answer. The assertion fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private NewCmsDetailsActivity open(boolean isVideo, boolean awaitEntry) {
        Intent intent = new Intent(CoreApp.getInstance(), NewCmsDetailsActivity.class)
                .putExtra("cms_detail_id", 1L).putExtra("cms_detail_type", isVideo);
        // setup takes the screen to resumed. With awaitEntry false, the test can inspect the
        // screen before the entry arrives.
        controller = Robolectric.buildActivity(NewCmsDetailsActivity.class, intent).setup();
        controllers.add(controller);
        activity = controller.get();
        if (awaitEntry) {
            await(() -> activity.cmsInfoEntry != null);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T block(Class<T> type) {
        for (int i = 0; i < activity.contentBody.getChildCount(); i++) {
            // isInstance also matches subclasses, so asking for a base class returns the first
            // block of any of its subtypes.
            if (type.isInstance(activity.contentBody.getChildAt(i))) {
                return (T) activity.contentBody.getChildAt(i);
            }
        }
        return null;
    }

    private int indexOf(Class<? extends View> type) {
        // Gives -1 when block finds nothing.
        return activity.contentBody.indexOfChild(block(type));
    }

    private View overlay(Class<? extends View> type) {
        for (int i = 0; i < activity.container.getChildCount(); i++) {
            if (type.isInstance(activity.container.getChildAt(i))) {
                return activity.container.getChildAt(i);
            }
        }
        return null;
    }

    private long count(String path) {
        // Matches the encoded path without its query, so every page of the comments counts under
        // one path.
        return requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).count();
    }

    @Test
    public void openShowsLoadingThenHandsTheEntryToEveryBlock() {
        answer("/cms/contents/1/recommends", j("[{'id':5,'type':'video','title':'R'}]"));
        // Holds the entry request so that the loading view can be seen before the answer arrives.
        gated = true;
        open(false, false);
        assertEquals(View.VISIBLE, overlay(LoadingView.class).getVisibility());
        gate.countDown();
        await(() -> activity.cmsInfoEntry != null);
        assertEquals(View.GONE, overlay(LoadingView.class).getVisibility());
        assertEquals("T", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("导读：S", block(CmsContentGuide.class).getText().toString());
        assertTrue(shadowOf(activity.contentWeb).getLastLoadDataWithBaseURL().data.contains("<p>B</p>"));
        assertEquals(View.VISIBLE, block(CmsContentAttachment.class).getVisibility());
        assertEquals(View.GONE, block(CmsReferTitleView.class).getVisibility());
        for (Class<? extends CmsContentAdTop> ad : List.of(CmsContentAdTop.class, CmsContentAdCenter.class, CmsContentAdBottom.class)) {
            // The entry has no ad data, so each of the three ad blocks has height 0.
            assertEquals(0, block(ad).getLayoutParams().height);
        }
        CmsContentRecommend recommend = block(CmsContentRecommend.class);
        // One recommended item gives two children, and the child at index 1 is clicked. Its id 5
        // and its type video reach the next screen's extras.
        await(() -> recommend.getChildCount() == 2);
        recommend.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(5L, next.getLongExtra(NewCmsDetailsActivity.CMS_DETAIL_ID, 0));
        assertTrue(next.getBooleanExtra(NewCmsDetailsActivity.CMS_DETAIL_TYPE, false));
    }

    @Test
    public void blocksWithoutTheirPartHide() {
        answer("/cms/contents/1", j("{'id':1,'type':'news','title':'T'}"));
        open(false, true);
        for (Class<? extends View> type : List.of(CmsDetailVideo.class, SegmentListView.class, CmsContentWeb.class,
                CmsContentGuide.class, CmsContentAttachment.class, CmsRecommendColumnName.class, CmsContentRecommend.class)) {
            assertEquals(type.getSimpleName(), View.GONE, block(type).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tv_complete_video).getVisibility());
    }

    @Test
    public void failedRequestShowsErrorViewWhoseRetryRepeatsIt() {
        // A 500 for the entry shows the error view, whose second child is clicked to retry. The
        // repeated request makes the count 2.
        answers.put("/cms/contents/1", new MockResponse().setResponseCode(500));
        open(false, false);
        await(() -> overlay(CmsErrorView.class) != null && overlay(CmsErrorView.class).getVisibility() == View.VISIBLE);
        answer("/cms/contents/1", ENTRY);
        ((ViewGroup) overlay(CmsErrorView.class)).getChildAt(1).performClick();
        await(() -> activity.cmsInfoEntry != null);
        assertEquals(View.GONE, overlay(CmsErrorView.class).getVisibility());
        assertEquals(2, count("/cms/contents/1"));
    }

    @Test
    public void blockOrderFollowsTheFlavour() {
        // With comments off, the standard flavour has no user info, comment or admire blocks, and
        // a video entry puts the player first.
        settings(j("{'enable_comment_func':false}"));
        answer("/cms/contents/1", ENTRY.replace("news", "video"));
        open(false, false);
        assertNull(block(CmsContentUserInfo.class));
        assertNull(block(CmsNewCommentView.class));
        assertNull(block(CmsAdmireAuthorView.class));
        assertEquals(0, indexOf(CmsDetailVideo.class));
        assertTrue(indexOf(CmsContentInfo.class) < indexOf(CmsContentWeb.class));
        // Each flavour opens a new screen. In DAZHOU, user info comes right after the info block;
        // in YIBIN, it comes right after the web body.
        AppBuildManager.getInstance().setBuildApk(BuildApk.DAZHOU);
        open(false, false);
        assertEquals(indexOf(CmsContentInfo.class) + 1, indexOf(CmsContentUserInfo.class));
        AppBuildManager.getInstance().setBuildApk(BuildApk.YIBIN);
        open(false, false);
        assertEquals(indexOf(CmsContentWeb.class) + 1, indexOf(CmsContentUserInfo.class));
    }

    @Test
    public void videoPlaysSegmentsAndLeavesFullScreenOnBack() {
        open(false, true);
        CmsDetailVideo video = activity.detailVideo;
        VideoView player = (VideoView) video.getChildAt(0);
        assertEquals("http://v/full.mp4", shadowOf(player).getVideoURIString());
        // one video group in a non-video entry: the player moves to just above the body
        assertEquals(indexOf(CmsContentWeb.class) - 1, indexOf(CmsDetailVideo.class));
        await(() -> activity.findViewById(R.id.tv_complete_video).getVisibility() == View.VISIBLE);
        // Clicking the first segment switches the player to that segment's URL.
        block(SegmentListView.class).getChildAt(0).performClick();
        assertEquals("http://v/1.mp4", shadowOf(player).getVideoURIString());
        // The video block's second child moves the player into bigVideoFl. Back then returns the
        // player to the block and hides bigVideoFl, without finishing the screen.
        video.getChildAt(1).performClick();
        assertSame(activity.bigVideoFl, player.getParent());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertSame(video, player.getParent());
        assertEquals(View.GONE, activity.bigVideoFl.getVisibility());
        assertFalse(activity.isFinishing());

        answer("/cms/contents/1", ENTRY.replace("news", "video"));
        open(true, true);
        // Opened as a video, the player block goes back to the top of the body.
        assertEquals(0, indexOf(CmsDetailVideo.class));
    }

    @Test
    public void webBodyHandsItsTextOnAndStepsBackInHistory() {
        open(false, true);
        CmsContentWeb web = activity.contentWeb;
        List<String> texts = new ArrayList<>();
        web.setWebListener(new CmsContentWeb.WebListener() {
            @Override
            public void onPageStart(String url) {
            }

            @Override
            public void onPageFinished(String text) {
                texts.add(text);
            }
        });
        // A finished page makes the body evaluate document.body.innerText. The callback's
        // JSON-quoted string reaches onPageFinished unchanged.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals("document.body.innerText", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"B\\n\"");
        assertEquals(List.of("\"B\\n\""), texts);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history to return to, back is consumed by the web body and the screen stays open.
        shadowOf(web).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void commentsPageThroughTheFooterUntilTheLastPage() {
        settings(j("{'enable_comment_func':true}"));
        StringBuilder page = new StringBuilder("[");
        // Builds a page of ten comments. The third page holds one comment, fewer than ten, which
        // ends the paging.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append(j("{'text':'c','user':{'nickname':'n'}}"));
        }
        answer("/cms/contents/1/comments?1", "{\"data\":" + page + "]}");
        answer("/cms/contents/1/comments?2", "{\"data\":" + page + "]}");
        answer("/cms/contents/1/comments?3", j("{'data':[{'text':'last'}]}"));
        open(false, true);
        CmsNewCommentView comments = block(CmsNewCommentView.class);
        ViewGroup list = (ViewGroup) comments.getChildAt(1);
        // The first page's ten comments give 20 children, so each comment adds two. Page two
        // brings the list to 40, and the single comment of page three to 42.
        await(() -> list.getChildCount() == 20);
        for (int expected : new int[]{40, 42}) {
            // Two seconds of looper time pass before and after each autoLoadMore.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(activity.refreshLayout.autoLoadMore());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            await(() -> list.getChildCount() == expected);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the short last page, load more is refused and the footer shows its end text. Three
        // comment requests were made in all.
        assertFalse(activity.refreshLayout.autoLoadMore());
        assertEquals("没有更多评论了", ((TextView) comments.getChildAt(2)).getText().toString());
        assertEquals(3, count("/cms/contents/1/comments"));
    }

    @Test
    public void firstCommentPageAboveZeroSetsTheBarsCounter() {
        settings(j("{'enable_comment_func':true}"));
        // A total of 0 leaves the empty-list text. After the answer changes to total 1, posting
        // ACTION_UPDATE_COMMENT reloads, and the counter shows 1.
        answer("/cms/contents/1/comments", j("{'data':[],'total':0}"));
        open(false, true);
        TextView counter = activity.findViewById(R.id.comment_numbertxt);
        CmsNewCommentView comments = block(CmsNewCommentView.class);
        await(() -> ((TextView) comments.getChildAt(2)).getText().toString().equals("暂无评论"));
        answer("/cms/contents/1/comments", j("{'data':[],'total':1}"));
        RxBus.getInstance().post(new Intent(CmsNewCommentView.ACTION_UPDATE_COMMENT));
        await(() -> counter.getText().toString().equals("1"));
        assertEquals(View.VISIBLE, counter.getVisibility());
    }

    @Test
    public void grayFollowsGrayModeAndTheGlobalSwitch() {
        open(false, true);
        Gson gson = new Gson();
        // gray_mode 1 puts only the info block on a hardware layer and leaves the header alone.
        // The global black-and-white switch puts both on one, even with gray_mode 0.
        activity.setDetailView(gson.fromJson(j("{'id':1,'type':'news','gray_mode':0}"), ContentCmsInfoEntry.class));
        assertEquals(View.LAYER_TYPE_NONE, block(CmsContentInfo.class).getLayerType());
        activity.setDetailView(gson.fromJson(j("{'id':1,'type':'news','gray_mode':1}"), ContentCmsInfoEntry.class));
        assertEquals(View.LAYER_TYPE_HARDWARE, block(CmsContentInfo.class).getLayerType());
        assertEquals(View.LAYER_TYPE_NONE, activity.contentHeader.getLayerType());

        settings(j("{'enable_black_and_white_mode':true}"));
        open(false, true);
        activity.setDetailView(gson.fromJson(j("{'id':1,'type':'news','gray_mode':0}"), ContentCmsInfoEntry.class));
        assertEquals(View.LAYER_TYPE_HARDWARE, block(CmsContentInfo.class).getLayerType());
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.contentHeader.getLayerType());
    }

    @Test
    public void fontItemOfTheMorePopupSetsAndSavesTheTextZoom() {
        open(false, true);
        // Each pair is a child index of the size row and the text zoom it must give: 0 gives 75, 3
        // gives 200, 2 gives 150 and 1 gives 100. Each round opens the more popup, then its font
        // item, then the size.
        int[][] choices = {{0, 75}, {3, 200}, {2, 150}, {1, 100}};
        for (int[] choice : choices) {
            activity.contentHeader.findViewById(R.id.top_more).performClick();
            PopupWindow share = shadowOf(CoreApp.getInstance()).getLatestPopupWindow();
            share.getContentView().findViewById(R.id.share_font).performClick();
            ViewGroup sizes = (ViewGroup) shadowOf(CoreApp.getInstance()).getLatestPopupWindow().getContentView();
            sizes.getChildAt(choice[0]).performClick();
            assertEquals(choice[1], activity.contentWeb.getSettings().getTextZoom());
            // The zoom is also stored under "AgentWebTextZoom".
            assertEquals(choice[1], SPUtils.getInt("AgentWebTextZoom", 0));
        }
    }

    @Test
    public void closingReportsReadingTimeForASignedInUserAndTheVisits() throws Exception {
        settings(j("{'enable_ct_record_upload':true}"));
        DataCollectionManager.getInstance().init(CoreApp.getInstance(), false);
        open(false, true);
        // Signed out, closing sends records but no reading-time request.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the end visits, then the delayed start visits, which the timer still sends
        await(() -> count("/public/data-collection/records") == 4);
        assertEquals(0, count("/cms/contents/1/read"));

        Account account = new Account();
        account.setToken("t");
        AppUserManager.getInstance().setCurrentAccount(account);
        open(true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Signed in and opened as a video, the screen sends two more records while it runs.
        // Closing it sends one read with type 2 and two more records, eight in all.
        await(() -> count("/public/data-collection/records") == 6);
        controller.pause().stop().destroy();
        await(() -> count("/cms/contents/1/read") == 1);
        RecordedRequest read = requests.stream().filter(r -> r.getPath().endsWith("/read")).findFirst().get();
        assertTrue(read.getBody().readUtf8().contains("\"type\":2"));
        await(() -> count("/public/data-collection/records") == 8);
    }

    @Test
    public void giftsShowOnlyWhenEnabledAndPaymentAnswersUnpaid() {
        settings(j("{'enable_gift_func':true}"));
        open(false, true);
        block(CmsAdmireAuthorView.class).getChildAt(1).performClick();
        // With gifts enabled, the admire block's second child leads to a toast saying the payment
        // is not completed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("支付未完成"));
    }
}
