package com.norrenia.core.widget.zoom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** The coordinator of the user home page, whose header scrolls away over the pager. */
public class ZoomHeaderCoordinatorLayout extends CoordinatorLayout {
    public ZoomHeaderCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
