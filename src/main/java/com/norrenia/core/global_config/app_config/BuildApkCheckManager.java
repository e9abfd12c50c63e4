package com.norrenia.core.global_config.app_config;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;

/** Switches that a build sets in its resources (build_config.xml). */
public class BuildApkCheckManager {

    /** Whether a single video of a non-video content item is lifted above the body. */
    public static boolean checkCmsVideoSuspend() {
        return CoreApp.getAppInstance().getResources().getBoolean(R.bool.cms_video_suspend);
    }

    public static boolean supportGlobalVoiceBroadcastFunction() {
        return CoreApp.getAppInstance().getResources().getBoolean(R.bool.global_voice_broadcast);
    }

    public static boolean supportDistrictsVoiceBroadcastFunction() {
        return CoreApp.getAppInstance().getResources().getBoolean(R.bool.districts_voice_broadcast);
    }
}
