/*
 * Stand-in for the third-party sign-in SDKs' authorization (WeChat, QQ, Weibo, Alipay): instead of the
 * platform's app, a dialog asks the user to allow access and answers a one-time authorization code.
 */
package com.norrenia.thirdloginandshare.login;

import android.app.AlertDialog;
import android.content.Context;

import java.util.UUID;

public class ThirdAuthLogin {
    public interface AuthCallback {
        /** The code, or null when the user refused. */
        void onAuthResult(String code);
    }

    public static void authorize(Context context, String platformName, AuthCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(platformName + "授权")
                .setMessage("允许本应用获取你的" + platformName + "账号信息？")
                .setPositiveButton("允许", (d, w) -> callback.onAuthResult("auth-" + UUID.randomUUID()))
                .setNegativeButton("拒绝", (d, w) -> callback.onAuthResult(null))
                .setOnCancelListener(d -> callback.onAuthResult(null))
                .show();
    }
}
