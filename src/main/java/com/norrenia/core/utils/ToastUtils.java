/*
 * Shows short toasts: a given message, or one of two comment notices read from the
 * cms_comment_empty and cms_comment_wait_examine string resources.
 */
package com.norrenia.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.norrenia.core.R;

public class ToastUtils {
    public static void toastMsgFunction(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastNoContentCommendFunction(Context context) {
        toastMsgFunction(context, context.getString(R.string.cms_comment_empty));
    }

    public static void toastCommendWaitExmainFunction(Context context) {
        toastMsgFunction(context, context.getString(R.string.cms_comment_wait_examine));
    }
}
