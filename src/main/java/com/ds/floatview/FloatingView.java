/*
 * Inflates one layout into a system overlay window that is placed by the builder's gravity and
 * margins. build() creates the view. show() adds it to the window manager the first time and
 * afterwards only makes it visible; hide() leaves the window attached; clear() detaches it, so a
 * later show() adds it again. A single touch listener tells drags from clicks and writes drag
 * positions into the shared layout params.
 */
package com.ds.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * A layout shown in an overlay window above every screen (needs the overlay permission). A drag moves
 * it within the screen; a touch without a drag clicks the layout's root.
 */
public class FloatingView {
    public interface ShowListener {
        /** Asked on every show(); false keeps the view off the screen. */
        boolean canShow();
    }

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params;
    private final ShowListener showListener;
    /**
     * Set after addView and cleared after removeViewImmediate, so the same view is never added
     * twice and clear() on a view that was never shown does nothing.
     */
    private boolean added;

    private FloatingView(Builder b) {
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent, so the root's own layout params are ignored and the window's
        // WRAP_CONTENT params size it.
        view = LayoutInflater.from(b.context).inflate(b.resId, null);
        // Android 8.0 (API 26) and later require TYPE_APPLICATION_OVERLAY for app overlays;
        // earlier releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = b.gravity;
        params.x = b.marginX;
        params.y = b.marginY;
        showListener = b.showListener;
        view.setOnTouchListener(new DragListener());
    }

    /** x and y are the window's distances from the gravity's edges, so a drag towards them takes away. */
    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragged;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Records the raw finger position and the window's x/y at touch-down, so each move is
            // applied as a total offset from the start, not added up step by step.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getRawX();
                downY = e.getRawY();
                startX = params.x;
                startY = params.y;
                dragged = false;
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                // Once movement passes the system touch slop, the gesture stays a drag until the
                // next down, even if the finger comes back near the start.
                dragged |= Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (dragged) {
                    DisplayMetrics screen = v.getResources().getDisplayMetrics();
                    // With RIGHT gravity, x is measured from the right edge, so moving 30 px to
                    // the right lowers x by 30; BOTTOM works the same way for y.
                    int x = startX + (int) ((params.gravity & Gravity.RIGHT) == Gravity.RIGHT ? -dx : dx);
                    int y = startY + (int) ((params.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -dy : dy);
                    // Clamped so the whole view stays on screen: on a 1080 px wide screen with a
                    // 200 px view, x runs from 0 to 880.
                    params.x = Math.max(0, Math.min(x, screen.widthPixels - v.getWidth()));
                    params.y = Math.max(0, Math.min(y, screen.heightPixels - v.getHeight()));
                    windowManager.updateViewLayout(view, params);
                }
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP && !dragged) {
                // A release without a drag is turned into a click on the root; because onTouch
                // always returns true, the view never handles these events itself.
                v.performClick();
            }
            return true;
        }
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * When the listener refuses, nothing changes, so a view that is already visible stays visible.
     */
    public void show() {
        if (showListener != null && !showListener.canShow()) {
            return;
        }
        if (!added) {
            windowManager.addView(view, params);
            added = true;
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    /** Takes the view out of the window manager. */
    public void clear() {
        if (added) {
            windowManager.removeViewImmediate(view);
            added = false;
        }
    }

    public static class Builder {
        private final Context context;
        private int gravity;
        private int resId;
        private int marginX;
        private int marginY;
        private ShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        /** INNER, the only kind: the view stays inside the screen, also when dragged. */
        public Builder setFloating(Floating floating) {
            // The argument is not stored; positioning always follows the clamped in-screen
            // behaviour.
            return this;
        }

        public Builder setMarginX(int marginX) {
            this.marginX = marginX;
            return this;
        }

        public Builder setMarginY(int marginY) {
            this.marginY = marginY;
            return this;
        }

        public Builder setShowListener(ShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public FloatingView build() {
            return new FloatingView(this);
        }
    }
}
