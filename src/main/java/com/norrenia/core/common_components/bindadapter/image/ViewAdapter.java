/*
 * Loads a picture over the app's own HTTP client into an ImageView, showing the placeholder, then
 * either the result or the error picture, and optionally crops it round.
 */
package com.norrenia.core.common_components.bindadapter.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;

public class ViewAdapter {
    /**
     * Loads the picture at url into the view over the app's HTTP client. placeholderRes shows
     * meanwhile and errorRes when there is no picture (0: none); circular crops it round.
     */
    public static void setImageUri(ImageView imageView, String url, int placeholderRes, int errorRes, boolean circular) {
        // The placeholder goes in first, so the view does not keep an old picture while the new
        // one loads.
        imageView.setImageResource(placeholderRes);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorRes);
            return;
        }
        Observable.fromCallable(() -> {
            // Try-with-resources closes the response after decoding. The blocking execute runs
            // inside fromCallable, on the thread that Transformer.switchSchedulers() subscribes it
            // on.
            try (Response response = RxHttpUtils.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                // A failed status and a body that BitmapFactory cannot decode both end here, so
                // the error callback shows errorRes.
                if (bitmap == null) {
                    throw new IOException("no picture at " + url);
                }
                return bitmap;
            }
        }).compose(Transformer.switchSchedulers()).subscribe(bitmap -> {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
            drawable.setCircular(circular);
            imageView.setImageDrawable(drawable);
        }, e -> imageView.setImageResource(errorRes));
    }
}
