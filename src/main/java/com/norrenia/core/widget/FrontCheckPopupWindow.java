/*
 * A bottom popup holding a horizontal radio group with four size names. It pre-checks the name
 * whose zoom matches the current percentage. On a new choice it reports a shifted index and
 * dismisses itself.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** Lets the reader pick the body's font size; the choice is reported as an index from -1 (small) to 2. */
public class FrontCheckPopupWindow extends PopupWindow {
    private static final String[] NAMES = {"小", "标准", "大", "超大"};
    /**
     * Zoom percentages that pair by position with NAMES. A currentZoom matching none of them
     * leaves every button unchecked.
     */
    private static final int[] ZOOMS = {75, 100, 150, 200};
    private OnFrontCheckListenter listener;

    public interface OnFrontCheckListenter {
        void frontCheck(int index);
    }

    public FrontCheckPopupWindow(Context context, int currentZoom) {
        super(context);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setGravity(Gravity.CENTER);
        group.setPadding(0, 40, 0, 40);
        for (int i = 0; i < NAMES.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(NAMES[i]);
            group.addView(button);
            // The button is checked after addView so the group records its id. The change listener
            // is not attached yet at this point, so this initial check reports nothing.
            button.setChecked(ZOOMS[i] == currentZoom);
        }
        group.setOnCheckedChangeListener((g, id) -> {
            if (listener != null) {
                // The child index 0 to 3 minus one gives -1 to 2. For example, picking 大 at index
                // 2 reports 1.
                listener.frontCheck(g.indexOfChild(g.findViewById(id)) - 1);
            }
            // Dismisses on every change, whether or not a listener is set.
            dismiss();
        });
        setContentView(group);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
        // close it.
        setFocusable(true);
    }

    public void setOnFrontCheckListenter(OnFrontCheckListenter listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
