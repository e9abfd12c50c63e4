/*
 * Gives typed access to eight views of the pop_contact_information layout, whose root is a
 * LinearLayout, including two QMUIRoundButton copy buttons. inflate builds the tree and passes it
 * to bind. bind finds each view by id in a fixed order and throws on the first one missing, so
 * every field of a returned binding is set. Nothing is rebound after construction.
 */
package com.norrenia.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrenia.usercenter.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class PopContactInformationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView callImgV;

    @NonNull
    public final ImageView closeImgV;

    @NonNull
    public final QMUIRoundButton emailCopyBtn;

    @NonNull
    public final LinearLayout emailLl;

    @NonNull
    public final TextView emailTextV;

    @NonNull
    public final QMUIRoundButton phoneCopyBtn;

    @NonNull
    public final LinearLayout phoneLl;

    @NonNull
    public final TextView phoneTextV;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private PopContactInformationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView callImgV, @NonNull ImageView closeImgV,
            @NonNull QMUIRoundButton emailCopyBtn, @NonNull LinearLayout emailLl,
            @NonNull TextView emailTextV, @NonNull QMUIRoundButton phoneCopyBtn,
            @NonNull LinearLayout phoneLl, @NonNull TextView phoneTextV) {
        this.rootView = rootView;
        this.callImgV = callImgV;
        this.closeImgV = closeImgV;
        this.emailCopyBtn = emailCopyBtn;
        this.emailLl = emailLl;
        this.emailTextV = emailTextV;
        this.phoneCopyBtn = phoneCopyBtn;
        this.phoneLl = phoneLl;
        this.phoneTextV = phoneTextV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopContactInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopContactInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pop_contact_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopContactInformationBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a failed lookup it still names the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.call_imgV;
            ImageView callImgV = rootView.findViewById(id);
            if (callImgV == null) {
                break missingId;
            }

            id = R.id.close_imgV;
            ImageView closeImgV = rootView.findViewById(id);
            if (closeImgV == null) {
                break missingId;
            }

            id = R.id.email_copy_btn;
            QMUIRoundButton emailCopyBtn = rootView.findViewById(id);
            if (emailCopyBtn == null) {
                break missingId;
            }

            id = R.id.email_ll;
            LinearLayout emailLl = rootView.findViewById(id);
            if (emailLl == null) {
                break missingId;
            }

            id = R.id.email_textV;
            TextView emailTextV = rootView.findViewById(id);
            if (emailTextV == null) {
                break missingId;
            }

            id = R.id.phone_copy_btn;
            QMUIRoundButton phoneCopyBtn = rootView.findViewById(id);
            if (phoneCopyBtn == null) {
                break missingId;
            }

            id = R.id.phone_ll;
            LinearLayout phoneLl = rootView.findViewById(id);
            if (phoneLl == null) {
                break missingId;
            }

            id = R.id.phone_textV;
            TextView phoneTextV = rootView.findViewById(id);
            if (phoneTextV == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when
            // every id was found.
            return new PopContactInformationBinding((LinearLayout) rootView, callImgV, closeImgV,
                    emailCopyBtn, emailLl, emailTextV, phoneCopyBtn, phoneLl, phoneTextV);
        }
        // Example: if phone_textV is missing, id still holds R.id.phone_textV, and the message
        // carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
