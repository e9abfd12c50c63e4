package com.norrenia.liveshop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.liveshop.R;

import java.util.List;

/** The room's bottom bar: one entry per enabled interaction plugin, in the given order. */
public class LiveShopInteractionBottomView extends LinearLayout {
    private static final String NAMES = "lottery,chain,vote,questionnaire,signup,qa,red-packet";

    public LiveShopInteractionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(List<String> plugins) {
        removeAllViews();
        String[] labels = getResources().getStringArray(R.array.liveshop_plugin_labels);
        List<String> names = java.util.Arrays.asList(NAMES.split(","));
        for (String plugin : plugins) {
            TextView item = new TextView(getContext());
            int index = names.indexOf(plugin);
            item.setText(index >= 0 ? labels[index] : plugin);
            item.setTag(plugin);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(R.drawable.liveshop_plugin_bg);
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
