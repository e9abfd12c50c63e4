package com.norrenia.liveshop.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.liveshop.R;
import com.norrenia.liveshop.ui.binding.interactionBottomView.BottomViewAdapter;
import com.norrenia.liveshop.ui.widget.LiveShopInteractionBottomView;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.liveshop.ILiveshopService;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import java.util.Map;

/** A live's room: its details, playback entries once ended, the interaction bar and the booster list. */
public class LiveShopRoomActivity extends AppCompatActivity {
    public static final String LIVE_ID = "liveId", IS_ADMIN = "isAdmin", PORTRAIT = "portrait";
    private static final String[] STATES = {"", "直播预告", "直播中", "直播已结束"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean portrait = getIntent().getBooleanExtra(PORTRAIT, false);
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_live_shop_room);
        long liveId = getIntent().getLongExtra(LIVE_ID, 0);
        ILiveshopService service = RouteCenter.liveshopService();
        service.getLiveInfoDetails(liveId).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LiveInfoDetailBean>() {
                    @Override
                    protected void onSuccess(LiveInfoDetailBean bean) {
                        showDetail(service, bean);
                    }
                });
    }

    private void showDetail(ILiveshopService service, LiveInfoDetailBean bean) {
        TextView title = findViewById(R.id.live_room_title);
        if (bean.getId() == 0) {
            title.setText(R.string.liveshop_room_load_failed);
            return;
        }
        title.setText(bean.getTitle());
        int state = bean.getState();
        ((TextView) findViewById(R.id.live_room_state)).setText(state > 0 && state < STATES.length ? STATES[state] : "");
        ((TextView) findViewById(R.id.live_room_info)).setText(getString(R.string.liveshop_room_info,
                bean.getAnchor() == null ? "" : bean.getAnchor(), bean.getView_count()));
        ((TextView) findViewById(R.id.live_room_summary)).setText(bean.getSummary());
        StringBuilder playback = new StringBuilder();
        if (bean.getPlaybackInfo() != null) {
            for (Object item : bean.getPlaybackInfo()) {
                Map<?, ?> entry = (Map<?, ?>) item;
                playback.append(getString(R.string.liveshop_room_playback, entry.get("title"), entry.get("url")));
            }
        }
        ((TextView) findViewById(R.id.live_room_playback)).setText(playback.toString().trim());
        BottomViewAdapter.setViewDate((LiveShopInteractionBottomView) findViewById(R.id.live_room_bottom), bean);
        findViewById(R.id.live_room_booster).setOnClickListener(v -> service.routeShowBoosterListDialog(this,
                findViewById(android.R.id.content), bean.getId(), AppUserManager.getInstance().getLoginUserId(),
                bean.getTitle(), bean.getSummary(), bean.getCover()));
    }
}
