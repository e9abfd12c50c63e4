/*
 * Decides from the server session settings and the signed-in account whether to show a blocking
 * dialog that sends the user to the phone-binding web page. check reads the session, user and top
 * activity fresh on each call. The one shared instance keeps the last dialog, so a check made
 * while that dialog shows does nothing. openWeb also serves CheckBindUserInfoManager for its
 * profile page.
 */
package com.norrenia.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.norrenia.core.base.fragment.BaseAndroidWebFragment;
import com.norrenia.core.common_components.web.CanGoBackWebFragment;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.AppSession;
import com.norrenia.core.global_config.router_config.WhiteTopBarActRouter;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.modulecommon.usercenter.model.Account;

/** When the settings force a bound phone, a signed-in user without one is sent to bind it. */
public class CheckBindPhoneManager {
    private static final CheckBindPhoneManager INSTANCE = new CheckBindPhoneManager();
    private Dialog dialog;

    public static CheckBindPhoneManager getInstance() {
        return INSTANCE;
    }

    public boolean dialogIsShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void check() {
        AppSession session = AppApiManager.getInstance().getmSession();
        Account account = AppUserManager.getInstance().getUser();
        Activity top = CoreApp.getInstance().getTopActivity();
        // Any missing piece (no session or settings, no user, no top activity) ends the check
        // quietly. So do a switched-off setting, a user who already has a mobile number, and a
        // dialog that is already showing.
        if (session == null || session.getSettingsModel() == null || !session.getSettingsModel().isForceBindPhone()
                || account == null || account.getUser() == null || !TextUtils.isEmpty(account.getUser().getMobile())
                || top == null || dialogIsShowing()) {
            return;
        }
        // Not cancelable, so neither back nor a tap outside closes it. Pressing the button closes
        // it and opens the binding page, after which a later check can show the dialog again.
        dialog = new AlertDialog.Builder(top).setTitle("绑定手机号").setMessage("根据国家相关规定，请先绑定手机号后再使用")
                .setCancelable(false)
                .setPositiveButton("去绑定", (d, w) -> openWeb(top, "user/bind-phone", "绑定手机号"))
                .show();
    }

    /** Opens a page of the mobile web site in the in-app web page. */
    public static void openWeb(Context context, String path, String title) {
        Bundle args = new Bundle();
        // The path is appended with no separator, so the base URL has to end where the path can
        // begin.
        args.putString(BaseAndroidWebFragment.PARAMS_URL, AppApiManager.getInstance().getMobileWebUrl() + path);
        WhiteTopBarActRouter.routeAct(context, CanGoBackWebFragment.class.getName(), title, 0, args);
    }
}
