/*
 * Fills its area with white and a centred ProgressBar. Being clickable, it takes touches, so the
 * content beneath cannot be used while it shows.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Covers a screen with a spinner while its data loads. */
public class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
