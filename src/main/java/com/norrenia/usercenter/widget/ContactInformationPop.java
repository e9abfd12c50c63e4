/*
 * Shows a full-screen dimmed popup with a phone number and an email address. Each value sits in
 * its own row, which is hidden when the value is empty, with buttons to copy either value and to
 * open the dialer for the phone. The constructor inflates the layout, wires every button and
 * builds the window at once, so showContactInformation only has to display it. The close icon
 * dismisses that same window.
 */
package com.norrenia.usercenter.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.widget.procamera.CustomPopWindow;
import com.norrenia.usercenter.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * @描述 联系方式弹窗
 */

public class ContactInformationPop {

    private Context mContext;
    private View view;
    private CustomPopWindow customPopWindow;
    /**
     * Anchor whose window the popup is shown in, at the bottom.
     */
    private View locationView;
    private String phone;
    private String email;

    public ContactInformationPop(Context context, View locationView, String phone, String email) {
        this.mContext = context;
        this.locationView = locationView;
        this.phone = phone;
        this.email = email;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; the window size is set to MATCH_PARENT by the builder below
        // instead.
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_contact_information, null);
        ImageView closeImgV = view.findViewById(R.id.close_imgV);
        closeImgV.setOnClickListener(view -> {
            // customPopWindow is read when the icon is clicked, not when the listener is made; by
            // then it has been assigned at the end of initViews.
            if (customPopWindow != null) {
                customPopWindow.dissmiss();
            }
        });
        LinearLayout phoneLl = view.findViewById(R.id.phone_ll);
        // A null or empty phone hides the whole row; the copy and call listeners are still
        // attached but cannot be reached while the row is hidden.
        phoneLl.setVisibility(!TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);
        TextView phoneTextV = view.findViewById(R.id.phone_textV);
        phoneTextV.setText(phone);
        QMUIRoundButton phoneCopyBtn = view.findViewById(R.id.phone_copy_btn);
        phoneCopyBtn.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The raw phone string is put on the clipboard as plain text, then a short toast
            // confirms the copy.
            clipboard.setText(phone);
            ToastUtils.toastMsgFunction(mContext, "已复制");
        });
        ImageView callImgV = view.findViewById(R.id.call_imgV);
        callImgV.setOnClickListener(view -> {
            // For a phone of "12345" this yields "tel:12345"; ACTION_DIAL opens the dialer with
            // that number filled in but does not place the call.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            mContext.startActivity(intent);
        });
        LinearLayout emailLl = view.findViewById(R.id.email_ll);
        emailLl.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
        TextView emailTextV = view.findViewById(R.id.email_textV);
        emailTextV.setText(email);
        QMUIRoundButton emailCopyBtn = view.findViewById(R.id.email_copy_btn);
        emailCopyBtn.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(email);
            ToastUtils.toastMsgFunction(mContext, "已复制");
        });
        // Background dimming at alpha 0.5 darkens the screen behind the popup to half while it is
        // shown.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(.5f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
    }

    /**
     * May be called again after a dismiss; each call shows the same prebuilt window at the bottom
     * of locationView's window with no offset.
     */
    public void showContactInformation(){
        if (customPopWindow != null) {
            customPopWindow.showAtLocation(locationView, Gravity.BOTTOM, 0, 0);
        }
    }
}
