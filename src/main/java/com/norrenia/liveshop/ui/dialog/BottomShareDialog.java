/*
 * The constructor fills a ShareContent with the live id, title, summary and image; showDialog
 * inflates a sheet with one equal-width button per SharePlatform value and shows it as a focusable
 * PopupWindow at the container's bottom. Tapping a platform dismisses the sheet, then share
 * fetches the live's current detail and, on success, sets the link and hands the content to
 * ShareManager. A failed fetch shares nothing.
 */
package com.norrenia.liveshop.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.AppSession;
import com.norrenia.liveshop.R;
import com.norrenia.liveshop.api.ApiHelper;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.ShareManager;
import com.norrenia.thirdloginandshare.share.SharePlatform;

/** A sheet at the bottom of the container that shares a live's page to the picked platform. */
public class BottomShareDialog {
    private final Context context;
    private final View container;
    /**
     * Holds the share data; share only adds the url, built from the live's state at tap time.
     */
    private final ShareContent content = new ShareContent();
    private final boolean isBooster;
    /**
     * Created in showDialog; the button listeners read it only when tapped, after it has been
     * assigned.
     */
    private PopupWindow popup;

    /** isBooster: the share helps the live (the sheet says so). */
    public BottomShareDialog(Context context, View container, long liveId, String title, String summary,
                             String imageUrl, boolean isBooster) {
        this.context = context;
        this.container = container;
        this.isBooster = isBooster;
        content.setId(liveId);
        content.setTitle(title);
        content.setDisc(summary);
        content.setThumb(imageUrl);
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null);
        ((TextView) view.findViewById(R.id.share_head)).setText(isBooster ? R.string.liveshop_share_boost : R.string.liveshop_share);
        LinearLayout platforms = view.findViewById(R.id.share_platforms);
        for (SharePlatform platform : SharePlatform.values()) {
            TextView item = new TextView(context);
            item.setText(platform.label);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(R.drawable.liveshop_plugin_bg);
            item.setOnClickListener(v -> {
                popup.dismiss();
                share(platform);
            });
            // Width 0 with weight 1 splits the row equally: with four platforms each button takes
            // a quarter.
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> popup.dismiss());
        // focusable true lets the popup take key input, such as back, while it is shown.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
    }

    /** Shares the settings' link for the show's state now: coming, live or replay. */
    private void share(SharePlatform platform) {
        // The detail is fetched again at tap time, so a live that has since started or ended gets
        // the matching link.
        ApiHelper.getLiveShopApi().getShowDetail(String.valueOf(content.getId())).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LiveInfoDetailBean>() {
                    @Override
                    protected void onSuccess(LiveInfoDetailBean bean) {
                        AppSession session = AppApiManager.getInstance().getmSession();
                        // State 1 picks the guess-live base, 3 the backplay base, anything else
                        // the live base; the id is appended, e.g. state 3 and id 42 give the
                        // backplay base followed by 42.
                        content.setUrl((bean.getState() == 1 ? session.getBaseShareGuessLiveUrl() : bean.getState() == 3
                                ? session.getBaseShareBackplayUrl() : session.getBaseShareLiveUrl()) + bean.getId());
                        ShareManager.share(context, platform, content);
                    }
                });
    }
}
