package com.norrenia.core.widget.share;

import android.content.Context;
import android.text.TextUtils;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;
import com.norrenia.core.common_components.uploadfile.FileUtil;

public class ShareUtils {
    private static final int MAX_DESC = 100;

    /** Tags and runs of white space dropped, cut to MAX_DESC characters; an empty one gives share_content. */
    public static String getShareDesc(String desc) {
        String text = desc == null ? "" : desc.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
        if (text.isEmpty()) {
            return CoreApp.getAppInstance().getString(R.string.share_content);
        }
        return text.length() > MAX_DESC ? text.substring(0, MAX_DESC) : text;
    }

    /** An empty thumbnail falls back to the app's share picture saved locally. */
    public static String getShareThumb(String thumb, Context context) {
        return TextUtils.isEmpty(thumb) ? FileUtil.saveDrawableToLocal(context) : thumb;
    }
}
