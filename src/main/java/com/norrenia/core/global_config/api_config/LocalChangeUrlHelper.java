package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.norrenia.core.utils.SPUtils;

/** A base URL chosen on the device for testing; AppSession honours it only in a debuggable APK. */
public class LocalChangeUrlHelper {
    public static final String KEY_CHOSE_URL = "local_chose_url";

    public static String getChoseUrl() {
        return SPUtils.getString(KEY_CHOSE_URL, "");
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
