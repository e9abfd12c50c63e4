package com.norrenia.liveshop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.core.CheckBindPhoneManager;
import com.norrenia.liveshop.R;

import java.util.List;

/**
 * The room's bottom bar: one entry per enabled interaction plugin, in the given order. A tapped entry opens
 * the plugin's page of the show on the mobile web (live/{show id}/{plugin}) in the in-app web page.
 */
public class LiveShopInteractionBottomView extends LinearLayout {
    private static final String NAMES = "lottery,chain,vote,questionnaire,signup,qa,red-packet";
    private long showId;

    public LiveShopInteractionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowId(long showId) {
        this.showId = showId;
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
            item.setOnClickListener(v -> CheckBindPhoneManager.openWeb(getContext(), "live/" + showId + "/" + plugin, item.getText().toString()));
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
