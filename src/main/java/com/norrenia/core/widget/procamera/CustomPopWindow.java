/*
 * Wraps a PopupWindow that is configured through PopupWindowBuilder. The builder fills the private
 * fields, and create builds the PopupWindow from contentView, width and height, so create must run
 * before showAtLocation or dissmiss. When dimming is enabled, each show lowers the host activity
 * window's alpha to bgDarkAlpha, and the dismiss listener set in create brings it back to 1.
 */
package com.norrenia.core.widget.procamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/** A PopupWindow over a given view that can dim the activity's window behind it while shown. */
public class CustomPopWindow {
    private final Context context;
    private View contentView;
    private boolean backgroundDark;
    /**
     * Window alpha while the popup is shown with dimming on; it is 0.7 unless setBgDarkAlpha
     * changes it.
     */
    private float bgDarkAlpha = 0.7f;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Alpha is set on every show, to 1 when dimming is off.
        dim(backgroundDark ? bgDarkAlpha : 1f);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    private void dim(float alpha) {
        // Only an Activity context has a window to dim; with any other context the popup shows
        // without dimming.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow pop;

        public PopupWindowBuilder(Context context) {
            pop = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            pop.contentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            pop.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            pop.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            pop.width = width;
            pop.height = height;
            return this;
        }

        public CustomPopWindow create() {
            // View, width and height are read here, so changing them after create leaves the
            // window as it is, while the dim settings are read again at each show; focusable is
            // true.
            pop.popupWindow = new PopupWindow(pop.contentView, pop.width, pop.height, true);
            pop.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Restores full alpha however the popup is dismissed, including by an outside tap.
            pop.popupWindow.setOnDismissListener(() -> pop.dim(1f));
            return pop;
        }
    }
}
