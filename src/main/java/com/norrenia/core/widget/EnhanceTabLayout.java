package com.norrenia.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The tab strip of the user home page. */
public class EnhanceTabLayout extends TabLayout {
    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
