/*
 * A single eager instance takes intents, such as the new ones MainTabActivity passes. It acts only
 * on links that begin with an http or https prefix, and calls route either at once or after the
 * first settings event. route compares the link with the mobile web base address to pull out a
 * content id, then tests the targets in a fixed order.
 */
package com.norrenia.home.ui.activity.webstart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.core.R;
import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.common_components.web.TmsShareCanGoBackFragment;
import com.norrenia.core.common_components.web.floatweb.FloatWebActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.rx.RxBus;

/**
 * Opens the http(s) link a launching intent carries (its data or its "url" extra): with the query parameter
 * float=1 in the floating page, a mobile-web content link in the content detail, an h5.newaircloud.com link
 * in the TMS page, any other in the in-app web page. Before the public settings have arrived, the link waits for them.
 */
public class WebUrlStartManager {
    private static final WebUrlStartManager INSTANCE = new WebUrlStartManager();

    public static WebUrlStartManager getInstance() {
        return INSTANCE;
    }

    public void onReceiveIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra("url");
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            if (AppApiManager.getInstance().getmSession().getSettingsModel() == null) {
                // take(1) handles only the next settings event and then ends the subscription, so
                // the link is routed once.
                RxBus.getInstance().toObserverable(PublicSettingsModel.class).take(1).subscribe(m -> route(activity, url));
            } else {
                route(activity, url);
            }
        }
    }

    private void route(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Uri mobileWeb = Uri.parse(AppApiManager.getInstance().getBaseMobileWebUrl());
        // Content links are the base path plus /contents/; with a base path of /m, a link to
        // /m/contents/123 on the same host yields id 123.
        String contents = mobileWeb.getPath() + "/contents/";
        String id = TextUtils.equals(uri.getHost(), mobileWeb.getHost()) && uri.getPath().startsWith(contents)
                ? uri.getPath().substring(contents.length()) : "";
        // This is checked first, so float=1 opens the floating page even for a content link.
        if ("1".equals(uri.getQueryParameter("float"))) {
            activity.startActivity(new Intent(activity, FloatWebActivity.class).putExtra("url", url));
        } else if (id.matches("\\d+")) {
            NewCmsDetailsActivity.startAct(activity, false, Long.parseLong(id));
        } else {
            Bundle args = new Bundle();
            args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
            if ("h5.newaircloud.com".equals(uri.getHost())) {
                // The TMS page is opened with R.drawable.cvideo_share as routeAct's drawable
                // argument; other links pass 0.
                WhiteTopBarActRouter.routeAct(activity, TmsShareCanGoBackFragment.class.getName(), "", R.drawable.cvideo_share, args);
            } else {
                WhiteTopBarActRouter.routeAct(activity, CanGoBackWebFragment.class.getName(), "", 0, args);
            }
        }
    }
}
