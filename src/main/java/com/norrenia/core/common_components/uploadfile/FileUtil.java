/*
 * Draws the share_thumb drawable into a 120 by 120 ARGB bitmap and writes it as share_thumb.png in
 * the app cache directory. It returns the absolute path, or an empty string when the write fails,
 * and later calls reuse the file without redrawing.
 */
package com.norrenia.core.common_components.uploadfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.norrenia.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /** Saves the app's share picture as a PNG in the cache folder once and returns its path ("" on failure). */
    public static String saveDrawableToLocal(Context context) {
        File file = new File(context.getCacheDir(), "share_thumb.png");
        // The file existing is the only cache check, so a changed drawable or size shows only
        // after the cached file is removed.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.share_thumb);
        // A drawable with empty bounds draws nothing, so the bounds stretch it over the whole
        // bitmap before drawing.
        drawable.setBounds(0, 0, 120, 120);
        drawable.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
