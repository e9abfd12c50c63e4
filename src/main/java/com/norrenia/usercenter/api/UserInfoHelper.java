/*
 * Checks in order that a user is signed in and that a code is present, then passes the code to the
 * bind call. The body is a one-entry map {"code": code}. DataRequest delivers the answer to the
 * caller's callback.
 */
package com.norrenia.usercenter.api;

import android.content.Context;
import android.text.TextUtils;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.usercenter.R;

import java.util.Collections;

public class UserInfoHelper {
    /** Throws at once without a signed-in user or an authorization code; the server's answer comes to the callback. */
    public static void bindThirdAuthor(Context context, int type, String code, DataRequest.DataCallback<String> callback) throws ApiException {
        // Sign-in is checked first, so a signed-out user with an empty code gets the please_login
        // message, not uc_auth_failed.
        if (!AppUserManager.getInstance().isLogin()) {
            throw new ApiException(context.getString(R.string.please_login));
        }
        if (TextUtils.isEmpty(code)) {
            throw new ApiException(context.getString(R.string.uc_auth_failed));
        }
        DataRequest.request(UserCenterApi.getInstance().bindThirdAuth(type, Collections.singletonMap("code", code)), callback);
    }
}
