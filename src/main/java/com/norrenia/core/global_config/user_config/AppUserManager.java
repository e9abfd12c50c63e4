/*
 * Stores the signed-in Account as JSON in the preferences under current_account and parses it
 * again on every query. Token, login state and user id therefore always follow the latest stored
 * value. With no account stored, the user reads as signed out, with an empty token and user id 0.
 */
package com.norrenia.core.global_config.user_config;

import android.content.Context;
import android.text.TextUtils;

import com.ds.http.utils.GsonUtils;
import com.norrenia.core.R;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.usercenter.model.Account;

/** The signed-in account, kept in the preferences. Signing in itself is the sign-in service's work. */
public class AppUserManager {
    private static final AppUserManager INSTANCE = new AppUserManager();
    private static final String KEY_ACCOUNT = "current_account";

    public static AppUserManager getInstance() {
        return INSTANCE;
    }

    public Account getUser() {
        return GsonUtils.getObject(SPUtils.getString(KEY_ACCOUNT, null), Account.class);
    }

    public void setCurrentAccount(Account account) {
        // A null account reaches SharedPreferences as a null string, and putString with null
        // removes the key, which signs the user out.
        SPUtils.put(KEY_ACCOUNT, account == null ? null : GsonUtils.toJson(account));
    }

    public String getCurrentToken() {
        Account account = getUser();
        // A missing account and a missing token both give "", so callers never receive null.
        return account == null || account.getToken() == null ? "" : account.getToken();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getCurrentToken());
    }

    public long getLoginUserId() {
        Account account = getUser();
        // 0 stands for no stored account, or an account that has no user object.
        return account == null || account.getUser() == null ? 0 : account.getUser().getId();
    }

    /** False, with a hint to sign in, when no one is signed in. */
    public boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        // The sign-in hint toast appears before false is returned, so callers only need to stop.
        ToastUtils.toastMsgFunction(context, context.getString(R.string.please_login));
        return false;
    }
}
