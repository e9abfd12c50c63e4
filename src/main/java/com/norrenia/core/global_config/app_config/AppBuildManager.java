/*
 * A singleton that holds the build flavour. The first read parses the build_apk string resource
 * into a BuildApk constant, and setBuildApk can replace that value.
 */
package com.norrenia.core.global_config.app_config;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;

/** The build flavour, named by the build_apk string. */
public class AppBuildManager {
    private static final AppBuildManager INSTANCE = new AppBuildManager();
    private BuildApk buildApk;

    public static AppBuildManager getInstance() {
        return INSTANCE;
    }

    public BuildApk getBuildApk() {
        if (buildApk == null) {
            // valueOf needs the resource text to match a constant name exactly, otherwise it
            // throws IllegalArgumentException.
            buildApk = BuildApk.valueOf(CoreApp.getAppInstance().getString(R.string.build_apk));
        }
        return buildApk;
    }

    public void setBuildApk(BuildApk buildApk) {
        this.buildApk = buildApk;
    }
}
