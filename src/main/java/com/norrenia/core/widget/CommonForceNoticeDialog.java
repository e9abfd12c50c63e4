/*
 * Wraps an AlertDialog that is built on the first show call and reused after that.
 * setCancelable(false) stops the back key and outside touches from closing it. Each button reports
 * through whichever listener is set when the button is clicked.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * A dialog that only its two buttons close: sure and cancel, each reported to the listener. show takes
 * the cancel label before the sure label.
 */
public class CommonForceNoticeDialog {
    public interface OnNoticeDialogClickListener {
        void onSureClick();

        void onCancelClick();
    }

    private final Context context;
    private AlertDialog dialog;
    private OnNoticeDialogClickListener listener;
    /**
     * 0 means the sure button keeps the theme's text colour.
     */
    private int sureColorRes;

    public CommonForceNoticeDialog(Context context) {
        this.context = context;
    }

    public void setClickListener(OnNoticeDialogClickListener listener) {
        this.listener = listener;
    }

    /** A colour resource id for the sure button's text. */
    public void setSureBtnTextColor(int colorRes) {
        sureColorRes = colorRes;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dimiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show(String title, String message, String cancelText, String sureText) {
        // Title, message and labels are fixed by the first show; later calls with different texts
        // show that first dialog again unchanged.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton(sureText, (d, w) -> {
                        // The listener field is read at click time, so a listener set after show
                        // still receives the click. AlertDialog closes itself after the handler
                        // runs.
                        if (listener != null) listener.onSureClick();
                    })
                    .setNegativeButton(cancelText, (d, w) -> {
                        if (listener != null) listener.onCancelClick();
                    })
                    .create();
        }
        dialog.show();
        // The button exists only once the dialog is shown, so the colour is applied after show,
        // and again on every show.
        if (sureColorRes != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, sureColorRes));
        }
    }
}
