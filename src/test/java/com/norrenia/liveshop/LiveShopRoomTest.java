package com.norrenia.liveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norrenia.liveshop.ui.activity.LiveShopRoomActivity;
import com.norrenia.liveshop.ui.binding.interactionBottomView.BottomViewAdapter;
import com.norrenia.liveshop.ui.widget.LiveShopInteractionBottomView;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveShopRoomTest extends LiveShopTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private LiveShopRoomActivity openRoom(boolean portrait) throws Exception {
        if (portrait) RouteCenter.liveshopService().routeToLiveProtraitActiveDetailAct(app, 5, false);
        else RouteCenter.liveshopService().routeToLiveShopDetailAct(app, 5, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LiveShopRoomActivity room = Robolectric.buildActivity(LiveShopRoomActivity.class, intent).setup().get();
        assertEquals(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                room.getRequestedOrientation());
        TextView title = room.findViewById(R.id.live_room_title);
        idleUntil(() -> title.getText().length() > 0);
        return room;
    }

    private static List<String> labels(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(String.valueOf(((TextView) group.getChildAt(i)).getText()));
        return out;
    }

    @Test
    public void endedShowLoadsItsPlaybackAndShowsSupportedPluginsInOrder() throws Exception {
        answers.put("/live/shows/5", show(5, 3, "\"red-packet\",\"chat\",\"vote\",\"commodity\",\"lottery\""));
        answers.put("/live/shows/5/playback", "[{\"title\":\"part 1\",\"url\":\"http://localhost/p1.m3u8\"}]");
        LiveShopRoomActivity room = openRoom(false);
        assertEquals("show5", ((TextView) room.findViewById(R.id.live_room_title)).getText().toString());
        assertEquals("直播已结束", ((TextView) room.findViewById(R.id.live_room_state)).getText().toString());
        assertTrue(((TextView) room.findViewById(R.id.live_room_playback)).getText().toString().contains("http://localhost/p1.m3u8"));
        assertEquals(List.of("红包", "投票", "抽奖"), labels(room.findViewById(R.id.live_room_bottom)));
        assertEquals(List.of("/live/shows/5", "/live/shows/5/playback"), livePaths);
    }

    @Test
    public void liveShowSkipsPlaybackAndAFailureGivesAnEmptyBean() throws Exception {
        answers.put("/live/shows/5", show(5, 2, ""));
        LiveShopRoomActivity room = openRoom(true);
        assertEquals("直播中", ((TextView) room.findViewById(R.id.live_room_state)).getText().toString());
        assertEquals(List.of("/live/shows/5"), livePaths);

        answers.put("/live/shows/6", show(6, 3, ""));  // the playback answer is no list
        LiveInfoDetailBean bean = RouteCenter.liveshopService().getLiveInfoDetails(6).blockingFirst();
        assertEquals(0, bean.getId());
        assertNull(bean.getPlaybackInfo());
        answers.clear();
        room = openRoom(false);
        assertEquals("直播信息加载失败", ((TextView) room.findViewById(R.id.live_room_title)).getText().toString());
    }

    @Test
    public void bottomViewKeepsItsEntriesWhenNothingSupportedRemains() {
        LiveShopInteractionBottomView view = new LiveShopInteractionBottomView(app, null);
        LiveInfoDetailBean bean = com.ds.http.utils.GsonUtils.getObject(show(1, 2, "\"qa\",\"chain\""), LiveInfoDetailBean.class);
        BottomViewAdapter.setViewDate(view, bean);
        assertEquals(List.of("问答", "接龙"), labels(view));
        BottomViewAdapter.setViewDate(view, com.ds.http.utils.GsonUtils.getObject(show(2, 2, "\"chat\""), LiveInfoDetailBean.class));
        BottomViewAdapter.setViewDate(view, new LiveInfoDetailBean());
        BottomViewAdapter.setViewDate(view, null);
        assertEquals(List.of("问答", "接龙"), labels(view));
    }

    @Test
    public void boosterListShowsRanksAndGoBoostOpensTheShareSheet() throws Exception {
        answers.put("/live/shows/5/boosters", "[{\"uid\":3,\"nickname\":\"Ann\",\"score\":9},{\"uid\":1001,\"nickname\":\"Me\",\"score\":4}]");
        LiveShopRoomActivity activity = Robolectric.buildActivity(LiveShopRoomActivity.class).setup().get();
        RouteCenter.liveshopService().routeShowBoosterListDialog(activity, activity.findViewById(android.R.id.content),
                5, 1001, "Live 5", "summary", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = dialog.findViewById(R.id.booster_list);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(List.of("1. Ann 助力值 9", "2. Me 助力值 4"), labels(list));
        assertEquals("我的排名 2，助力值 4", ((TextView) dialog.findViewById(R.id.booster_mine)).getText().toString());

        dialog.findViewById(R.id.booster_go).performClick();
        assertTrue(!dialog.isShowing());
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        ViewGroup platforms = sheet.getContentView().findViewById(R.id.share_platforms);
        assertEquals("分享直播间，为主播助力", ((TextView) sheet.getContentView().findViewById(R.id.share_head)).getText().toString());
        platforms.getChildAt(0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("live/5"));
    }
}
