/* Stands in for the ad module and its ad SDK (not served): no ad is ever served. */
package com.norrenia.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.norrenia.modulecommon.ad.IAdService;

public class NoAdService implements IAdService {
    @Override
    public void requestHomeAd(Activity activity, ViewGroup container) {
        Log.i("NoAdService", "home ad requested: no ad served");
    }
}
