/*
 * Declares the calls other modules make into the live-shop module: setup, routes to its screens
 * and dialogs, and loading a show's details. Callers reach it through
 * RouteCenter.liveshopService(), which looks the interface up in ModuleContext and gets null until
 * an implementation has been registered there.
 */
package com.norrenia.modulecommon.liveshop;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import io.reactivex.Observable;

/** The live-shop module's entry points, registered in ModuleContext. */
public interface ILiveshopService {
    void init(Context context);

    void routeToMainLiveShop(Context context);

    Fragment getMainLiveShopFragment(boolean isMine, String siteId, String siteName);

    void routeToLiveShopDetailAct(Context context, long liveID, boolean isAdmin);

    void routeToLiveProtraitActiveDetailAct(Context context, long liveID, boolean isAdmin);

    void routeShowBoosterListDialog(Context context, View mContainerView, long liveId, long uid,
                                    String title, String summary, String imageUrl);

    /**
     * Emits the LiveInfoDetailBean for the given show id; when and how the request runs is up to
     * the implementation.
     */
    Observable<LiveInfoDetailBean> getLiveInfoDetails(long showId);
}
