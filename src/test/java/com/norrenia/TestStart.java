package com.norrenia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ds.http.RxHttpUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test waits: the start's calls to DOMAIN_NAME (no server in tests), and conditions met on the main looper. */
public final class TestStart {
    private TestStart() {
    }

    /** Lets the calls the app's start sent to DOMAIN_NAME end (their answers may move the base URL), then idles. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 150 && (i < 10 || RxHttpUtils.getClient().dispatcher().runningCallsCount() > 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (up to 5 s) until the condition holds; IO threads answer meanwhile. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
