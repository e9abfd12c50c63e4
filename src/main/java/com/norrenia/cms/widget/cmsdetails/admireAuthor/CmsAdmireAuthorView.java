/*
 * Shows a prompt and one button that asks the payment SDK for a fixed gift and toasts the outcome.
 */
package com.norrenia.cms.widget.cmsdetails.admireAuthor;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.core.widget.MyToast;
import com.paysdk.PayClient;

/** The gift block: the reader gives the author a small sum through the payment SDK. */
public class CmsAdmireAuthorView extends LinearLayout {
    /**
     * Amount in cents passed to PayClient.pay. 100 cents matches the ¥1 on the button, so the two
     * must change together.
     */
    private static final int GIFT_CENTS = 100;

    public CmsAdmireAuthorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, 24, 0, 24);
        TextView text = new TextView(context);
        text.setText("喜欢作者，赞赏一下");
        addView(text);
        Button admire = new Button(context);
        admire.setText("赞赏 ¥1");
        admire.setOnClickListener(v -> {
            // The toast follows the boolean that pay returns: true shows the success message,
            // false the not-completed one.
            if (PayClient.pay(context, GIFT_CENTS)) {
                new MyToast(context, true, "赞赏成功").show();
            } else {
                new MyToast(context, false, "支付未完成").show();
            }
        });
        addView(admire);
    }
}
