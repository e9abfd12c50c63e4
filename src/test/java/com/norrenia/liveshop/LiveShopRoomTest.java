/*
 * Exercises the live-shop room: portrait and landscape routing, the show details and playback
 * fetched from paths put into answers, the bottom plugin bar, room messages from an embedded
 * Moquette MQTT broker, and the booster ranking dialog with its share sheet. openRoom routes
 * through RouteCenter and builds LiveShopRoomActivity from the intent the route started. It then
 * checks the orientation and waits until the title is filled. Answers are put in place before a
 * room opens or a click fetches data.
 */
package com.norrenia.liveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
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

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class LiveShopRoomTest extends LiveShopTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private LiveShopRoomActivity openRoom(boolean portrait) throws Exception {
        // The portrait route yields a portrait room and the other route a landscape one, which the
        // assertion below checks.
        if (portrait) RouteCenter.liveshopService().routeToLiveProtraitActiveDetailAct(app, 5, false);
        else RouteCenter.liveshopService().routeToLiveShopDetailAct(app, 5, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LiveShopRoomActivity room = Robolectric.buildActivity(LiveShopRoomActivity.class, intent).setup().get();
        assertEquals(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                room.getRequestedOrientation());
        TextView title = room.findViewById(R.id.live_room_title);
        // A non-empty title marks the load as finished, whether it holds the show name or the
        // failure text.
        idleUntil(() -> title.getText().length() > 0);
        return room;
    }

    /**
     * Assumes every child is a TextView; any other child type would throw a ClassCastException.
     */
    private static List<String> labels(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(String.valueOf(((TextView) group.getChildAt(i)).getText()));
        return out;
    }

    @Test
    public void endedShowLoadsItsPlaybackAndShowsSupportedPluginsInOrder() throws Exception {
        // A show in state 3 reads as ended and triggers a playback fetch. Of the five plugin
        // names, only three get labels in the bar, in the listed order.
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
        // State 2 reads as live, and no playback request is made.
        answers.put("/live/shows/5", show(5, 2, ""));
        LiveShopRoomActivity room = openRoom(true);
        assertEquals("直播中", ((TextView) room.findViewById(R.id.live_room_state)).getText().toString());
        assertEquals(List.of("/live/shows/5"), livePaths);

        answers.put("/live/shows/6", show(6, 3, ""));  // the playback answer is no list
        // When the fetch fails, the service emits an empty bean with id 0 and no playback instead
        // of an error.
        LiveInfoDetailBean bean = RouteCenter.liveshopService().getLiveInfoDetails(6).blockingFirst();
        assertEquals(0, bean.getId());
        assertNull(bean.getPlaybackInfo());
        // With no answers at all, the room title shows the load-failure text.
        answers.clear();
        room = openRoom(false);
        assertEquals("直播信息加载失败", ((TextView) room.findViewById(R.id.live_room_title)).getText().toString());
    }

    private static void publish(io.moquette.broker.Server broker, boolean retain, String text) {
        // Publishes at QoS 1 to the room5 topic, with the retain flag taken from the caller.
        broker.internalPublish(MqttMessageBuilders.publish().topicName("room5").qos(MqttQoS.AT_LEAST_ONCE).retained(retain)
                .payload(Unpooled.copiedBuffer(text, StandardCharsets.UTF_8)).build(), "test");
    }

    @Test
    public void brokerMessagesReachTheRoom() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed before the broker binds the
        // same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "localhost");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("persistence_enabled", "false");
        io.moquette.broker.Server broker = new io.moquette.broker.Server();
        broker.startServer(config);
        String mqtt = "{\"mqtt_broker\":\"tcp://localhost:" + port + "\",\"mqtt_topic\":\"room5\",";
        // Replacing the first "{" puts the broker address and topic at the front of the show JSON.
        answers.put("/live/shows/5", show(5, 2, "\"qa\"").replaceFirst("\\{", mqtt));
        LiveShopRoomActivity room = openRoom(false);
        ViewGroup bar = room.findViewById(R.id.live_room_bottom), lines = room.findViewById(R.id.live_room_messages);
        publish(broker, true, "{\"type\":\"enable_plugin\",\"data\":{\"plugin\":\"vote\"}}");  // kept for the subscriber
        // enable_plugin adds vote after the existing qa label.
        assertTrue(idleUntil(() -> labels(bar).equals(List.of("问答", "投票"))));

        // The next detail fetch reads state 3 with an empty playback list.
        answers.put("/live/shows/5", show(5, 3, "\"qa\"").replaceFirst("\\{", mqtt));
        answers.put("/live/shows/5/playback", "[]");
        // The chat and notice texts each add a line, the truncated notice is unparseable and adds
        // none, and system_show_stopped ends the show.
        for (String text : new String[]{"{\"type\":\"chat_message\",\"data\":{\"text\":\"hi\"}}", "{\"type\":\"notice\",\"data\":{\"text\":\"go\"}}",
                "{\"type\":\"notice\"", "{\"type\":\"system_show_stopped\"}"}) publish(broker, false, text);
        TextView state = room.findViewById(R.id.live_room_state);
        assertTrue(idleUntil(() -> state.getText().toString().equals("直播已结束")));
        assertEquals(List.of("hi", "go"), labels(lines));

        // The first bar entry is qa; clicking it opens a web page ending in /live/5/qa.
        bar.getChildAt(0).performClick();
        Bundle web = shadowOf(room).getNextStartedActivity().getBundleExtra(WhiteTopBarActivity.KEY_ARGS);
        assertTrue(web.getString(BaseAndroidWebFragment.PARAMS_URL).endsWith("/live/5/qa"));
        broker.stopServer();
    }

    @Test
    public void bottomViewKeepsItsEntriesWhenNothingSupportedRemains() {
        LiveShopInteractionBottomView view = new LiveShopInteractionBottomView(app, null);
        LiveInfoDetailBean bean = com.ds.http.utils.GsonUtils.getObject(show(1, 2, "\"qa\",\"chain\""), LiveInfoDetailBean.class);
        // qa and chain both get labels; the later updates, with only chat, an empty bean or null,
        // leave these two labels in place.
        BottomViewAdapter.setViewDate(view, bean);
        assertEquals(List.of("问答", "接龙"), labels(view));
        BottomViewAdapter.setViewDate(view, com.ds.http.utils.GsonUtils.getObject(show(2, 2, "\"chat\""), LiveInfoDetailBean.class));
        BottomViewAdapter.setViewDate(view, new LiveInfoDetailBean());
        BottomViewAdapter.setViewDate(view, null);
        assertEquals(List.of("问答", "接龙"), labels(view));
    }

    @Test
    public void boosterListShowsRanksAndGoBoostOpensTheShareSheet() throws Exception {
        // Passing 1001 as the current uid makes the "mine" line pick the second entry: rank 2,
        // score 4.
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
        // Clicking go closes the dialog and opens the share sheet as a PopupWindow.
        assertTrue(!dialog.isShowing());
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        ViewGroup platforms = sheet.getContentView().findViewById(R.id.share_platforms);
        assertEquals("分享直播间，为主播助力", ((TextView) sheet.getContentView().findViewById(R.id.share_head)).getText().toString());
        // The share flow fetches show 5, which is now ended, so the shared link is the playback
        // URL.
        answers.put("/live/shows/5", show(5, 3, ""));
        AppApiManager.getInstance().getmSession().setBaseMobileWebUrl("http://m");  // as the settings' mweb does
        platforms.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m/live/playback/5"));
    }
}
