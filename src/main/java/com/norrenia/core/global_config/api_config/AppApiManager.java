package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.net.UrlConstant;

/** Owns the AppSession and answers the server addresses the modules ask for. */
public class AppApiManager {
    private static final AppApiManager INSTANCE = new AppApiManager();
    private AppSession mSession;

    public static AppApiManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mSession = new AppSession(context.getApplicationContext());
    }

    public AppSession getmSession() {
        return mSession;
    }

    public String getBaseUrl() {
        return UrlConstant.getBaseUrl();
    }

    /** The portal server is the API server of this app. */
    public String getPotrtServerUrl() {
        return UrlConstant.getBaseUrl();
    }

    public String getBaseMobileWebUrl() {
        return mSession == null ? "" : mSession.getBaseMobileWebUrl();
    }

    /** The mobile web home page. */
    public String getMobileWebUrl() {
        return getBaseMobileWebUrl() + "/";
    }

    /** True when the URL's host is, or lies under, one of the comma-separated safe_domains. */
    public boolean checkInSafeDomains(String url) {
        PublicSettingsModel settings = mSession == null ? null : mSession.getSettingsModel();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (settings == null || TextUtils.isEmpty(settings.getSafeDomains()) || host == null) {
            return false;
        }
        for (String domain : settings.getSafeDomains().split(",")) {
            domain = domain.trim().toLowerCase();
            if (!domain.isEmpty() && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}
