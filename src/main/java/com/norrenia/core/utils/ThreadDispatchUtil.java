/*
 * Posts runnables to the main thread's looper, either at once or after a delay, through a new
 * Handler created for each call. dispatch_after and dispatch_to_main_after behave identically.
 */
package com.norrenia.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadDispatchUtil {
    public static void dispatch_after(Runnable runnable, long delayMs) {
        main().postDelayed(runnable, delayMs);
    }

    public static void dispatch_to_main(Runnable runnable) {
        main().post(runnable);
    }

    public static void dispatch_to_main_after(Runnable runnable, long delayMs) {
        main().postDelayed(runnable, delayMs);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
