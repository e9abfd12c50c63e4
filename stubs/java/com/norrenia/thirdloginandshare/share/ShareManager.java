/*
 * Stands in for the third-party share SDKs (WeChat, QQ, Weibo): the content goes to Android's share
 * sheet, and a ShareCallBackEvent on RxBus tells whether a target was picked there.
 */
package com.norrenia.thirdloginandshare.share;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.norrenia.core.rx.RxBus;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;

public class ShareManager {

    public static void share(Context context, SharePlatform platform, ShareContent content) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{content.getTitle(), content.getDisc(), content.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        // platform only names the sheet's title, and any app the user picks receives the text,
        // while each platform's SDK posts straight into its own app.
        String title = "分享到" + platform.label;
        Intent chooser;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent picked = new Intent(context, Picked.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, picked,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            chooser = Intent.createChooser(send, title, pi.getIntentSender());
        } else {
            chooser = Intent.createChooser(send, title);
        }
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            RxBus.getInstance().post(new ShareCallBackEvent(false));
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            RxBus.getInstance().post(new ShareCallBackEvent(true));
        }
    }

    /** The share sheet calls this when the user picked a target. */
    public static class Picked extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RxBus.getInstance().post(new ShareCallBackEvent(true));
        }
    }
}
