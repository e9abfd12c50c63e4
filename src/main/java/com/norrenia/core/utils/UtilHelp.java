package com.norrenia.core.utils;

import android.content.Context;

public class UtilHelp {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** showViewCount is a bit mask of the places that show the view count; position is one bit (1: detail). */
    public static boolean isShowViewCount(int position, int showViewCount) {
        return (showViewCount & position) != 0;
    }
}
