/*
 * Stands in for the update-checker library (not served): asks the given URL for the newest app,
 * {"version_code":n,"version_name":"x","description":"...","download_url":"..."}, and when its
 * version code is above the installed one offers it in a dialog whose update button opens the
 * download URL in the browser.
 */
package com.loveplusplus.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateChecker {
    private static final OkHttpClient client = new OkHttpClient();

    public static void checkForDialog(Context context, String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.w("UpdateChecker", "bad url " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("UpdateChecker", "check failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    return;
                }
                JsonObject app = new JsonParser().parse(body).getAsJsonObject();
                new Handler(Looper.getMainLooper()).post(() -> offer(context, app));
            }
        });
    }

    private static void offer(Context context, JsonObject app) {
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return;
        }
        if (!app.has("version_code") || app.get("version_code").getAsLong() <= installed
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        String download = app.has("download_url") ? app.get("download_url").getAsString() : "";
        // The update button only opens download_url in a browser; the library downloads the
        // package and installs it itself.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (app.has("version_name") ? app.get("version_name").getAsString() : ""))
                .setMessage(app.has("description") ? app.get("description").getAsString() : "")
                .setPositiveButton("立即更新", (d, w) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(download)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
                .setNegativeButton("以后再说", null)
                .show();
    }
}
