/*
 * Shows a full-width dialog at the bottom of the screen, with a text field and a send button. The
 * trimmed text and the ids passed in go to the caller's SendCallback, whose return value decides
 * whether the dialog closes.
 */
package com.norrenia.cms.business.details;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrenia.cms.R;

/** The comment input dialog of a content. */
public class CommentHelper {

    public interface SendCallback {
        /** Returns true when the comment was sent; the dialog then closes. */
        boolean onSend(long refCommentId, long cmsId, String text);
    }

    private final Context context;

    public CommentHelper(Context context) {
        this.context = context;
    }

    public void showCommendDialog(View anchor, long cmsId, long refCommentId, SendCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_cms_comment_input);
        // The window layout is set after setContentView so that the dialog spans the screen width
        // at the bottom.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        EditText edit = dialog.findViewById(R.id.comment_edit);
        dialog.findViewById(R.id.comment_send).setOnClickListener(v -> {
            // An empty field sends an empty string; rejecting it is up to the callback, which
            // keeps the dialog open by returning false.
            if (callback.onSend(refCommentId, cmsId, edit.getText().toString().trim())) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
