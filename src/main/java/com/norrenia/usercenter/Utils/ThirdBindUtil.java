/*
 * Keeps the signed-in user's cached list of linked third-party accounts in step with the server.
 * isBind reads only that cached list through AppUserManager and makes no network call. bind sends
 * an authorization code through UserInfoHelper.bindThirdAuthor. When the reply body is non-empty,
 * it shows a toast, appends a new entry with updateAuthorThird, stores the account back, and then
 * notifies the optional simpleCallback. isBind reflects a new link only after that success path
 * has run.
 */
package com.norrenia.usercenter.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.usercenter.api.UserInfoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThirdBindUtil {


    /**
     * Type codes are compared with AuthorThrid.getType() and passed unchanged to bindThirdAuthor.
     * They are not contiguous (1, 2, 3, then 8), so no range check or array index can be built on
     * them.
     */
    public static final int TYPE_WX = 1;
    public static final int TYPE_WB = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_ALIPAY = 8;

    /**
     * Returns true at the first cached entry whose type equals the argument. A missing account, a
     * missing user object, or a null or empty list all give false.
     */
    public static boolean isBind(int type) {
        Account account = AppUserManager.getInstance().getUser();
        if (account != null && account.getUser() != null) {
            List<Account.AuthorThrid> list = account.getAthorList();
            if (list != null && !list.isEmpty()) {
                Iterator iterator = list.iterator();
                while(iterator.hasNext()) {
                    Account.AuthorThrid author = (Account.AuthorThrid)iterator.next();
                    if (author.getType() == type) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static void bind(final Context context, final int type, String code, final simpleCallback callback) {

        try {
            // Failure can arrive in two ways: synchronously as a thrown ApiException caught below,
            // or later through onFail. Both paths call onFailed, so the caller gets the same
            // failure signal either way.
            UserInfoHelper.bindThirdAuthor(context, type, code, new DataRequest.DataCallback<String>() {

                @Override
                public void onSuccess(boolean qQuery, String result) {
                    // The reply string becomes the nickname of the new entry, so only a non-empty
                    // reply is treated as a completed bind.
                    if (!TextUtils.isEmpty(result)) {
                        if (type == ThirdBindUtil.TYPE_WX) {
                            ToastUtils.toastMsgFunction(context, "绑定微信成功");
                        } else if (type == ThirdBindUtil.TYPE_WB) {
                            ToastUtils.toastMsgFunction(context, "绑定微博成功");
                        } else if (type == ThirdBindUtil.TYPE_QQ) {
                            ToastUtils.toastMsgFunction(context, "绑定qq成功");
                        } else if (type == ThirdBindUtil.TYPE_ALIPAY) {
                            ToastUtils.toastMsgFunction(context, "绑定支付宝成功");
                        }

                        // Passing true takes the append branch, so the entry is stored before
                        // onSuccessed runs, and an isBind call made inside the callback already
                        // sees it.
                        updateAuthorThird(type, result, true);
                        if (callback != null) {
                            callback.onSuccessed();
                        }
                    }
                }

                @Override
                public void onFail(ApiException exception) {
                    exception.printStackTrace();
                    // The exception's own message is shown to the user before the callback fires.
                    ToastUtils.toastMsgFunction(context, exception.getMessage());
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * With add true, a new entry with the given type and nickname is appended, creating the
     * list if it was null. Nothing changes when no user or user object is present.
     */
    private static void updateAuthorThird(int type, String nickName, boolean add) {
        Account account = AppUserManager.getInstance().getUser();
        if (account != null && account.getUser() != null) {
            List<Account.AuthorThrid> list = account.getAthorList();
            Iterator iterator;
            if (add) {
                Account.AuthorThrid newModel = new Account.AuthorThrid();
                newModel.setType(type);
                newModel.setNickName(nickName);
                if (list == null) {
                    list = new ArrayList();
                }

                list.add(newModel);
                account.setAthorList(list);
            } else if (list != null && !list.isEmpty()) {
                iterator = list.iterator();

                while(iterator.hasNext()) {
                    Account.AuthorThrid author = (Account.AuthorThrid)iterator.next();
                    if (author.getType() == type) {
                        list.remove(author);
                        break;
                    }
                }
            }

            // The edited account is handed back to AppUserManager after either branch, so the
            // manager holds the changed list.
            AppUserManager.getInstance().setCurrentAccount(account);
        }
    }

    /**
     * Callback for bind. bind checks for null before each call, so passing null is allowed.
     */
    public interface simpleCallback {
        void onSuccessed();
        void onFailed();
    }
}
