/*
 * Wraps the private preferences file named norrenia. put picks the typed setter from the value's
 * runtime class and saves with apply, and each getter reads with a default supplied by the caller.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.core.CoreApp;

/** The app's preferences. */
public class SPUtils {

    /**
     * Looked up on every call through the application instance; the platform returns the same
     * cached object for the same file name.
     */
    private static SharedPreferences sp() {
        return CoreApp.getAppInstance().getSharedPreferences("norrenia", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Float or another object, is stored as its toString text.
            // Null goes through putString, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // the put already sees the new value.
        editor.apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }
}
