/*
 * A dialog anchored to the bottom of the screen offers two publish kinds and reports the user's
 * pick as an int code through a listener, and its close icon dismisses it. Tapping a type does not
 * dismiss the dialog, so whoever owns the listener decides whether to close it.
 */
package com.norrenia.serviceaccounts.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrenia.core.widget.loading_dialog.BaseDialog;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.R2;

public class ChoosePublishTypeDialog extends BaseDialog {

    public static final String TAG = "ChoosePublishTypeDialog";

    /**
     * These are the codes handed to OnTypeChooseListener.choose: an image tap yields 1 and a video
     * tap yields 2.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    @BindView(R2.id.close)
    ImageView mClose;
    @BindView(R2.id.text_type)
    ImageView mTypeImage;
    @BindView(R2.id.video_type)
    ImageView mTypeVideo;

    private OnTypeChooseListener mChooseListener;

    @Override
    protected int getContentId() {
        return R.layout.publish_type_dialog_layout;
    }

    @OnClick({R2.id.text_type, R2.id.video_type, R2.id.close})
    public void onClick(View view) {
        // The branches compare the clicked view by identity with the bound fields, so those fields
        // must already be bound when a click arrives.
        if (view == mClose) {
            dismiss();
        } else if (view == mTypeImage) {
            // If no listener has been set, a type tap is silently ignored.
            if (mChooseListener != null)
                mChooseListener.choose(TYPE_IMAGE);
        } else if (view == mTypeVideo) {
            if (mChooseListener != null)
                mChooseListener.choose(TYPE_VIDEO);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super.onActivityCreated and anchors the dialog window to the bottom edge
        // of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setTypeChooseListener(OnTypeChooseListener chooseListener) {
        this.mChooseListener = chooseListener;
    }

    public interface OnTypeChooseListener {
        void choose(int type);
    }

}
