/*
 * show(liveId, uid) opens the dialog at once, then fetches the booster list and, on success,
 * showBoosters rebuilds the rows and the user's own line. The go button dismisses the dialog first
 * and then calls the listener set through setOnGoBoosterClickListener, if one is set.
 */
package com.norrenia.liveshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.liveshop.R;
import com.norrenia.liveshop.api.ApiHelper;
import com.norrenia.liveshop.entity.BoosterBean;

import java.util.List;

/** The boosters of a live, highest first, with the user's own place; "go boost" hands on to the listener. */
public class BoosterListDialog extends Dialog {
    private OnGoBoosterClickListener listener;

    public interface OnGoBoosterClickListener {
        void onGoBooster();
    }

    public BoosterListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_booster_list);
        findViewById(R.id.booster_go).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onGoBooster();
            }
        });
    }

    public void setOnGoBoosterClickListener(OnGoBoosterClickListener listener) {
        this.listener = listener;
    }

    /**
     * uid is matched as text against each booster's numeric uid; the dialog stays without rows
     * until the request succeeds.
     */
    public void show(long liveId, String uid) {
        show();
        ApiHelper.getLiveShopApi().getBoosters(liveId).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<BoosterBean>>() {
                    @Override
                    protected void onSuccess(List<BoosterBean> boosters) {
                        showBoosters(boosters, uid);
                    }
                });
    }

    private void showBoosters(List<BoosterBean> boosters, String uid) {
        Context context = getContext();
        LinearLayout list = findViewById(R.id.booster_list);
        // Cleared first so a second show replaces the earlier rows instead of adding to them.
        list.removeAllViews();
        // Keeps the none text unless the user is listed; if the uid appears more than once, the
        // last match wins.
        String mine = context.getString(R.string.liveshop_booster_mine_none);
        for (int i = 0; i < boosters.size(); i++) {
            BoosterBean booster = boosters.get(i);
            TextView row = new TextView(context);
            // Ranks are list positions plus one, in the order the server sent: the first booster
            // shows rank 1.
            row.setText(context.getString(R.string.liveshop_booster_row, i + 1, booster.getNickname(), booster.getScore()));
            list.addView(row);
            if (String.valueOf(booster.getUid()).equals(uid)) {
                mine = context.getString(R.string.liveshop_booster_mine, i + 1, booster.getScore());
            }
        }
        findViewById(R.id.booster_empty).setVisibility(boosters.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        ((TextView) findViewById(R.id.booster_mine)).setText(mine);
    }
}
