/*
 * Shows one live's room and keeps it current. onCreate locks the orientation and calls load, which
 * fetches the live's details and hands them to showDetail; showDetail fills the views, stores the
 * bean and, once a broker is known, subscribes to the room's MQTT stream. Each text is turned into
 * a message by IHandleMessageFactory and dispatched back to one of this class's callbacks: plugin
 * messages edit the bean's enabled plugins and redraw the bar, start and stop rerun load, and the
 * rest append a text line. onDestroy disposes the stream.
 */
package com.norrenia.liveshop.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.google.gson.JsonElement;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.liveshop.R;
import com.norrenia.liveshop.entity.message.BaseMessage;
import com.norrenia.liveshop.entity.message.ChainMessage;
import com.norrenia.liveshop.entity.message.CommodityAddMessage;
import com.norrenia.liveshop.entity.message.CommodityDeleteMessage;
import com.norrenia.liveshop.entity.message.DisablePluginMessage;
import com.norrenia.liveshop.entity.message.EnablePluginMessage;
import com.norrenia.liveshop.entity.message.FansGroupMessage;
import com.norrenia.liveshop.entity.message.FollowMessage;
import com.norrenia.liveshop.entity.message.GiftMessage;
import com.norrenia.liveshop.entity.message.HideCommodityMessage;
import com.norrenia.liveshop.entity.message.LiveStartMessage;
import com.norrenia.liveshop.entity.message.LiveStopMessage;
import com.norrenia.liveshop.entity.message.LotteryDownMessage;
import com.norrenia.liveshop.entity.message.LotteryUpMessage;
import com.norrenia.liveshop.entity.message.NoticeMessage;
import com.norrenia.liveshop.entity.message.QaMessage;
import com.norrenia.liveshop.entity.message.QuestionnaireMessage;
import com.norrenia.liveshop.entity.message.ShowCommodityMessage;
import com.norrenia.liveshop.entity.message.SignupMessage;
import com.norrenia.liveshop.entity.message.UserChatMessage;
import com.norrenia.liveshop.entity.message.UserEnterMessage;
import com.norrenia.liveshop.entity.message.VoteMessage;
import com.norrenia.liveshop.mqtt.IHandleMessageFactory;
import com.norrenia.liveshop.mqtt.IMessageCallBack;
import com.norrenia.liveshop.mqtt.MqttHelper;
import com.norrenia.liveshop.ui.binding.interactionBottomView.BottomViewAdapter;
import com.norrenia.liveshop.ui.widget.LiveShopInteractionBottomView;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.liveshop.ILiveshopService;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * A live's room: its details, playback entries once ended, the interaction bar, the booster list and the
 * messages that arrive over MQTT (plugins on and off, live start and stop, a line for each other message).
 */
public class LiveShopRoomActivity extends AppCompatActivity implements IMessageCallBack {
    /**
     * Extra keys written by CommonHelper.goLiveShopRoom and read back in onCreate and load.
     */
    public static final String LIVE_ID = "liveId", IS_ADMIN = "isAdmin", PORTRAIT = "portrait";
    /**
     * Labels indexed by the live's state number; index 0 is blank, so only states 1 to 3 get a
     * label.
     */
    private static final String[] STATES = {"", "直播预告", "直播中", "直播已结束"};
    /**
     * Set by showDetail after a successful load; the stream is opened only after this is assigned,
     * so the plugin callbacks never see it null.
     */
    private LiveInfoDetailBean bean;
    /** The room's MQTT messages, taken while the room is open. */
    private Disposable messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, so the room opens in landscape by default.
        boolean portrait = getIntent().getBooleanExtra(PORTRAIT, false);
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_live_shop_room);
        load();
    }

    private void load() {
        // A missing extra gives 0, which is sent to the detail request as is.
        long liveId = getIntent().getLongExtra(LIVE_ID, 0);
        ILiveshopService service = RouteCenter.liveshopService();
        // Runs again on each live start or stop message, so showDetail may run several times for
        // one room; only onSuccess is handled here.
        service.getLiveInfoDetails(liveId).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LiveInfoDetailBean>() {
                    @Override
                    protected void onSuccess(LiveInfoDetailBean bean) {
                        showDetail(service, bean);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null until the stream's onSubscribe runs; disposing triggers the MqttHelper cancellable,
        // which disconnects and closes the client.
        if (messages != null) {
            messages.dispose();
        }
        super.onDestroy();
    }

    private void showDetail(ILiveshopService service, LiveInfoDetailBean bean) {
        TextView title = findViewById(R.id.live_room_title);
        // An id of 0 marks a detail that did not load: the title shows the failure text and the
        // rest of showDetail, including the stream, is skipped.
        if (bean.getId() == 0) {
            title.setText(R.string.liveshop_room_load_failed);
            return;
        }
        title.setText(bean.getTitle());
        // Example: state 2 selects STATES[2]; state 0, 4 or a negative value gives an empty label
        // because of the range check.
        int state = bean.getState();
        ((TextView) findViewById(R.id.live_room_state)).setText(state > 0 && state < STATES.length ? STATES[state] : "");
        ((TextView) findViewById(R.id.live_room_info)).setText(getString(R.string.liveshop_room_info,
                bean.getAnchor() == null ? "" : bean.getAnchor(), bean.getView_count()));
        ((TextView) findViewById(R.id.live_room_summary)).setText(bean.getSummary());
        // A null playback list leaves the field empty; trim removes whitespace at the ends of the
        // joined text.
        StringBuilder playback = new StringBuilder();
        if (bean.getPlaybackInfo() != null) {
            for (Object item : bean.getPlaybackInfo()) {
                // Each item must be a Map; its title and url are read by key and fed to the
                // playback string.
                Map<?, ?> entry = (Map<?, ?>) item;
                playback.append(getString(R.string.liveshop_room_playback, entry.get("title"), entry.get("url")));
            }
        }
        ((TextView) findViewById(R.id.live_room_playback)).setText(playback.toString().trim());
        // Stored before the bar and the stream are set up, because the plugin callbacks and
        // showPlugins read it.
        this.bean = bean;
        ((LiveShopInteractionBottomView) findViewById(R.id.live_room_bottom)).setShowId(bean.getId());
        // The same call is made again by showPlugins after a plugin message changes the bean.
        BottomViewAdapter.setViewDate((LiveShopInteractionBottomView) findViewById(R.id.live_room_bottom), bean);
        // The booster list opens through the shared service with the content root as anchor, the
        // live id, the logged-in user id, and the live's title, summary and cover.
        findViewById(R.id.live_room_booster).setOnClickListener(v -> service.routeShowBoosterListDialog(this,
                findViewById(android.R.id.content), bean.getId(), AppUserManager.getInstance().getLoginUserId(),
                bean.getTitle(), bean.getSummary(), bean.getCover()));
        // Once onSubscribe has stored messages, a later showDetail from a start or stop message
        // skips this and opens no second connection; with no broker no stream is opened.
        if (messages == null && !TextUtils.isEmpty(bean.getMqtt_broker())) {
            MqttHelper.messages(bean.getMqtt_broker(), bean.getMqtt_topic()).compose(Transformer.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            messages = d;
                        }

                        @Override
                        protected void onSuccess(String text) {
                            // The factory turns the raw text into a message object, which calls
                            // the matching method below on this activity.
                            IHandleMessageFactory.create(text).handleMessage(LiveShopRoomActivity.this);
                        }
                    });
        }
    }

    /** A string field of the message's data, or null. */
    private static String field(BaseMessage message, String key) {
        // A missing data object or key gives null; an object, array or JSON null is not a
        // primitive and also gives null, while a number comes back as its text, e.g. 5 as "5".
        JsonElement value = message.getData() == null ? null : message.getData().get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** One line in the room's message list, with the text the message carries. */
    private void addLine(BaseMessage message) {
        addLine(field(message, "text"));
    }

    private void addLine(String text) {
        // Messages without a text field add no line.
        if (text != null) {
            TextView line = new TextView(this);
            line.setText(text);
            ((LinearLayout) findViewById(R.id.live_room_messages)).addView(line);
        }
    }

    private void showPlugins() {
        LiveShopInteractionBottomView bottom = findViewById(R.id.live_room_bottom);
        // Emptied first so setViewDate rebuilds the bar from the edited bean on a bare view.
        bottom.removeAllViews();
        BottomViewAdapter.setViewDate(bottom, bean);
    }

    @Override
    public void onEnablePlugin(EnablePluginMessage message) {
        String plugin = field(message, "plugin");
        // The contains check means a repeated enable for the same plugin neither adds it again nor
        // redraws the bar.
        if (plugin != null && !bean.getAdvance_config().getEnable_plugins().contains(plugin)) {
            bean.getAdvance_config().getEnable_plugins().add(plugin);
            showPlugins();
        }
    }

    @Override
    public void onDisablePlugin(DisablePluginMessage message) {
        // remove returns true only if the plugin was present, so the bar redraws only on a real
        // change; a message without a plugin removes null, which matches only if the list holds a
        // null.
        if (bean.getAdvance_config().getEnable_plugins().remove(field(message, "plugin"))) {
            showPlugins();
        }
    }

    @Override
    public void onLiveStarted(LiveStartMessage message) {
        // Reloads the details so title, state, playback and bar follow the new state; the open
        // stream is kept.
        load();
    }

    @Override
    public void onLiveStop(LiveStopMessage message) {
        // Same reload as on start.
        load();
    }

    @Override
    public void onReceiveNewRedPacket() {
        // This callback gets no message, so a fixed string is shown instead of message text.
        addLine(getString(R.string.liveshop_room_red_packet));
    }

    @Override
    public void onUserEnter(UserEnterMessage message) {
        // This and every callback below show the message's text field as one line, if it has one.
        addLine(message);
    }

    @Override
    public void onUserChat(UserChatMessage message) {
        addLine(message);
    }

    @Override
    public void onAddCommodity(CommodityAddMessage message) {
        addLine(message);
    }

    @Override
    public void onDeleteCommodity(CommodityDeleteMessage message) {
        addLine(message);
    }

    @Override
    public void onShowCommodity(ShowCommodityMessage message) {
        addLine(message);
    }

    @Override
    public void onHideCommodity(HideCommodityMessage message) {
        addLine(message);
    }

    @Override
    public void onNotice(NoticeMessage message) {
        addLine(message);
    }

    @Override
    public void onFollow(FollowMessage message) {
        addLine(message);
    }

    @Override
    public void onFansGroup(FansGroupMessage message) {
        addLine(message);
    }

    @Override
    public void onGift(GiftMessage message) {
        addLine(message);
    }

    @Override
    public void onLotteryUp(LotteryUpMessage message) {
        addLine(message);
    }

    @Override
    public void onLotteryDown(LotteryDownMessage message) {
        addLine(message);
    }

    @Override
    public void onReceiveQuestionnaireMessage(QuestionnaireMessage message) {
        addLine(message);
    }

    @Override
    public void onReceiveVoteMessage(VoteMessage message) {
        addLine(message);
    }

    @Override
    public void onReceiveSignupMessage(SignupMessage message) {
        addLine(message);
    }

    @Override
    public void onReceiveQaMessage(QaMessage message) {
        addLine(message);
    }

    @Override
    public void onReceiveChainMessage(ChainMessage message) {
        addLine(message);
    }
}
