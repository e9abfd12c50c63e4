/*
 * Binding adapters for a view's visibility and clicks, with an optional throttle that drops
 * repeated clicks.
 */
package com.norrenia.liveshop.core.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import com.norrenia.liveshop.core.binding.command.BindingCommand;

public class ViewAdapter {

    public static void isVisible(View view, boolean visible) {
        // false uses GONE, so the view takes up no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** isThrottleFirst: only the first click within windowMillis (1 s when 0) runs the command. */
    public static void onClickCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst, long windowMillis) {
        long window = windowMillis > 0 ? windowMillis : 1000;
        // A start far in the past, so the first click always passes: now minus it stays positive
        // and above any window without overflowing.
        long[] last = {Long.MIN_VALUE / 2};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            // Dropped clicks leave last unchanged: with a 1000 ms window, clicks at t, t+600 and
            // t+1100 run, drop and run.
            if (clickCommand == null || (isThrottleFirst && now - last[0] < window)) {
                return;
            }
            last[0] = now;
            clickCommand.execute();
        });
    }
}
