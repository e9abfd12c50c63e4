package com.norrenia.modulecommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Shared helpers of the modules: opening links outside the app and formatting times and counts. */
public class CommonExtensionMethods {

    public static void openUrlFromBrowse(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A publish time (seconds since the epoch) relative to now: 刚刚, N分钟前, N小时前, N天前, then the date. */
    public static String getTimeFormatText(long publishTime) {
        long diff = System.currentTimeMillis() / 1000 - publishTime;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 7) {
            return diff / 86400 + "天前";
        }
        return getTimeFormatTwo(publishTime);
    }

    /** A publish time (seconds since the epoch) as yyyy-MM-dd HH:mm. */
    public static String getTimeFormatTwo(long publishTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(publishTime * 1000));
    }

    /** Counts from ten thousand on in units of 万 with one decimal: 12345 gives 1.2万. */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String s = String.format(Locale.US, "%.1f", count / 10000.0);
        return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + "万";
    }
}
