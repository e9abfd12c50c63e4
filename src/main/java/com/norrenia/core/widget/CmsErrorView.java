/*
 * Builds in code a white, centred vertical layout that holds a load-failure message and a retry
 * button. The caller decides what the button's click does.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Covers a screen whose data failed to load, with a retry button. */
public class CmsErrorView extends LinearLayout {
    private final Button retry;

    public CmsErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the view takes touches, so they do not reach the screen beneath it.
        setClickable(true);
        TextView text = new TextView(context);
        text.setText("加载失败，请检查网络");
        addView(text);
        retry = new Button(context);
        retry.setText("重新加载");
        addView(retry);
    }

    /**
     * Each call replaces the previous listener on the retry button.
     */
    public void setRetryClickListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
    }
}
