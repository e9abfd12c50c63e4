package com.norrenia.core.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.norrenia.core.global_config.api_config.AppSession;
import com.norrenia.core.global_config.api_config.AppApiManager;

/** Black-and-white display: a view is grayed by drawing it through a layer with a zero-saturation filter. */
public class GrayManager {
    private static final GrayManager INSTANCE = new GrayManager();

    public static GrayManager getInstance() {
        return INSTANCE;
    }

    /** The app-wide black-and-white switch of the public settings. */
    public boolean isGlobalGray() {
        AppSession session = AppApiManager.getInstance().getmSession();
        return session != null && session.getSettingsModel() != null && session.getSettingsModel().isEnableBlackAndWhiteMode();
    }

    /** Follows the app-wide switch: gray while it is on, plain otherwise. */
    public void setGrayGlobal(View view) {
        if (isGlobalGray()) {
            setLayerGrayType(view);
        } else {
            setNoGrayGlobal(view);
        }
    }

    public void setLayerGrayType(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public void setNoGrayGlobal(View view) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
