package com.norrenia.modulecommon.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** The ad module, found through ModuleContext. */
public interface IAdService {
    /** Requests the home-screen ad; shown in the container when one is served. */
    void requestHomeAd(Activity activity, ViewGroup container);
}
