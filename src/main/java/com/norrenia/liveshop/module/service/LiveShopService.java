/*
 * Gives other modules this library's live-shop entry points: opening the main list screen or a
 * single room, building the list fragment, showing the booster list dialog, and loading a show's
 * details. The class has no fields, so each call stands alone and its only shared dependencies are
 * CommonHelper, ContainerActivity and ApiHelper. Details come back as an Observable that never
 * signals an error, because failures turn into an empty LiveInfoDetailBean.
 */
package com.norrenia.liveshop.module.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norrenia.liveshop.api.ApiHelper;
import com.norrenia.liveshop.core.base.ContainerActivity;
import com.norrenia.liveshop.ui.CommonHelper;
import com.norrenia.liveshop.ui.dialog.BoosterListDialog;
import com.norrenia.liveshop.ui.dialog.BottomShareDialog;
import com.norrenia.liveshop.ui.fragment.MainLiveShopFragment;
import com.norrenia.modulecommon.liveshop.ILiveshopService;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import io.reactivex.Observable;

public class LiveShopService implements ILiveshopService {

    @Override
    public void init(Context context) {
        // Only logs, so none of the other methods depend on init having been called first.
        Log.d("LiveShopService", "+++++LiveShopService init+++++");
    }


    @Override
    public void routeToMainLiveShop(Context context) {
        // ContainerActivity is given the fragment to host by the canonical class name under the
        // "fragment" extra, so the key and the name format must match what that activity reads.
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragment", MainLiveShopFragment.class.getCanonicalName());
        context.startActivity(intent);
    }

    @Override
    public Fragment getMainLiveShopFragment(boolean isMine, String siteId, String siteName) {
        return MainLiveShopFragment.newInstance(isMine, siteId, siteName);
    }

    @Override
    public void routeToLiveShopDetailAct(Context context, long liveID, boolean isAdmin) {
        // Same call as the portrait route below except for the last flag, false here and true
        // there.
        CommonHelper.goLiveShopRoom(context, liveID, isAdmin, false);
    }

    @Override
    public void routeToLiveProtraitActiveDetailAct(Context context, long liveID, boolean isAdmin) {
        CommonHelper.goLiveShopRoom(context, liveID, isAdmin, true);
    }

    @Override
    public void routeShowBoosterListDialog(Context context,
                                           View mContainerView,
                                           long liveId,
                                           long uid,
                                           String title,
                                           String summary,
                                           String imageUrl) {
        BoosterListDialog dialog = new BoosterListDialog(context);

        // Tapping the go-booster action opens a share sheet for the same live, built from the
        // container view and the title, summary and image passed in here.
        dialog.setOnGoBoosterClickListener(() -> {
            BottomShareDialog shareDialog = new BottomShareDialog(context,
                    mContainerView, liveId, title, summary, imageUrl, true);
            shareDialog.showDialog();
        });

        // The uid is passed as text by concatenation, for example 42 becomes "42".
        dialog.show(liveId, uid + "");

    }

    @Override
    public Observable<LiveInfoDetailBean> getLiveInfoDetails(long showId) {

        // If either request fails, including an IOException from the blocking execute() call,
        // onErrorResumeNext emits a new empty LiveInfoDetailBean instead of an error, so callers
        // must detect the empty bean rather than rely on onError.
        return ApiHelper.getLiveShopApi().getShowDetail(String.valueOf(showId))
                .flatMap(liveInfoDetailBean -> {
                    // state 3: the show has ended, so load its playback info
                    if (liveInfoDetailBean.getState() == 3) {
                        // The playback request runs synchronously inside flatMap, blocking
                        // whichever thread emits the show detail, and its body, which may be null,
                        // is stored as is.
                        liveInfoDetailBean.setPlaybackInfo(ApiHelper.getLiveShopApi().getPlaybackInfo(String.valueOf(showId)).execute().body());
                    }
                    return Observable.just(liveInfoDetailBean);
                })
                .onErrorResumeNext(Observable.just(new LiveInfoDetailBean()));
    }

}
