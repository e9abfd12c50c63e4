/*
 * Formats epoch milliseconds with the caller's pattern, in the US locale and the default time
 * zone.
 */
package com.ds.datacolleciton.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String dateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
