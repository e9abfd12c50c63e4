/* Stands in for the KJSC analytics SDK's log switch: the lowest android.util.Log priority it prints. */
package com.kjsc.collection.kjscUtil;

import android.util.Log;

public class KJSCLog {
    private static int level = Log.INFO;

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }
}
