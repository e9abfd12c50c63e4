package com.norrenia.core.widget;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.norrenia.core.R;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.modulecommon.home.model.UserPrivacyFirstEvent;

/** The first-run privacy notice: asked until the user agrees, which is recorded and posted as UserPrivacyFirstEvent. */
public class NoticeDialog {
    private static final NoticeDialog INSTANCE = new NoticeDialog();
    private static final String KEY_AGREED = "user_privacy_agreed";

    public static NoticeDialog getInstance() {
        return INSTANCE;
    }

    /** True until the user has agreed. */
    public boolean isFirst() {
        return !SPUtils.getBoolean(KEY_AGREED, false);
    }

    /** Disagreeing closes the activity, so the app is not used without consent. */
    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (d, w) -> {
                    SPUtils.put(KEY_AGREED, true);
                    RxBus.getInstance().post(new UserPrivacyFirstEvent());
                })
                .setNegativeButton(R.string.privacy_disagree, (d, w) -> activity.finish())
                .show();
    }
}
