/*
 * Calls hasPermission() at once when overlays are allowed; otherwise shows a dialog whose positive
 * button calls requestPermission(), while its negative button calls neither. A null or finishing
 * activity gets no call at all, so no dialog is attached to a closing window.
 * Settings.canDrawOverlays needs API 23.
 */
package com.ds.floatview.utils;

import android.app.Activity;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/** Checks the overlay permission; when it is missing, asks in a dialog before the listener requests it. */
public class FloatingPermissionDialog {
    public interface FloatingPermissionListener {
        void hasPermission();

        void requestPermission();
    }

    public static void check(Activity activity, FloatingPermissionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Settings.canDrawOverlays(activity)) {
            listener.hasPermission();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("悬浮窗权限")
                .setMessage("需要悬浮窗权限才能显示播放按钮，是否去开启？")
                .setPositiveButton("去开启", (d, w) -> listener.requestPermission())
                .setNegativeButton("取消", null)
                .show();
    }
}
