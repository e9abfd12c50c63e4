/*
 * Builds the room Intent with the live id, admin flag and orientation as extras and starts
 * LiveShopRoomActivity, which reads them back under the same keys.
 */
package com.norrenia.liveshop.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrenia.liveshop.ui.activity.LiveShopRoomActivity;

public class CommonHelper {
    /** Opens the room of a live, in portrait or landscape. */
    public static void goLiveShopRoom(Context context, long liveId, boolean isAdmin, boolean portrait) {
        Intent intent = new Intent(context, LiveShopRoomActivity.class)
                .putExtra(LiveShopRoomActivity.LIVE_ID, liveId)
                .putExtra(LiveShopRoomActivity.IS_ADMIN, isAdmin)
                .putExtra(LiveShopRoomActivity.PORTRAIT, portrait);
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless a new task is requested.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
