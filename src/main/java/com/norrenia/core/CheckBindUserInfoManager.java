/*
 * Shows a dismissible dialog offering to open the profile web page when the signed-in user has no
 * nickname.
 */
package com.norrenia.core;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;

/** Asks a signed-in user without a nickname, once per run, to complete the profile. */
public class CheckBindUserInfoManager {
    private static final CheckBindUserInfoManager INSTANCE = new CheckBindUserInfoManager();
    private Dialog dialog;

    public static CheckBindUserInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean dialogIsShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void check() {
        Account account = AppUserManager.getInstance().getUser();
        Activity top = CoreApp.getInstance().getTopActivity();
        // The guard is dialog != null, not dialogIsShowing, so once a dialog has been made this
        // shared instance never shows another, even after that one is closed.
        if (account == null || account.getUser() == null || !TextUtils.isEmpty(account.getUser().getNickname())
                || top == null || dialog != null) {
            return;
        }
        // The negative button has no listener, so it only closes the dialog.
        dialog = new AlertDialog.Builder(top).setTitle("完善资料").setMessage("设置昵称和头像，让大家认识你")
                .setPositiveButton("去完善", (d, w) -> CheckBindPhoneManager.openWeb(top, "user/info", "个人资料"))
                .setNegativeButton("以后再说", null)
                .show();
    }
}
