package com.norrenia.home.ui.activity.webstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;

/** Opens the web URL a launching intent carries (its data or its "url" extra) in the in-app web page. */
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
            Bundle args = new Bundle();
            args.putString(BaseAndroidWebFragment.PARAMS_URL, url);
            WhiteTopBarActRouter.routeAct(activity, CanGoBackWebFragment.class.getName(), "", 0, args);
        }
    }
}
