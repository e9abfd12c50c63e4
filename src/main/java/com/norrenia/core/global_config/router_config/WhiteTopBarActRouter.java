/*
 * Starts WhiteTopBarActivity with the fragment class name, title, right icon and argument bundle
 * packed as extras under that activity's own keys, and the activity reads them back.
 */
package com.norrenia.core.global_config.router_config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrenia.core.base.activity.WhiteTopBarActivity;

public class WhiteTopBarActRouter {

    /** Opens a WhiteTopBarActivity hosting the named fragment with args; drawableRes 0 means no right icon. */
    public static void routeAct(Context context, String fragmentClassName, String title, int drawableRes, Bundle args) {
        Intent intent = new Intent(context, WhiteTopBarActivity.class)
                .putExtra(WhiteTopBarActivity.KEY_FRAGMENT, fragmentClassName)
                .putExtra(WhiteTopBarActivity.KEY_TITLE, title)
                .putExtra(WhiteTopBarActivity.KEY_RIGHT_ICON, drawableRes)
                .putExtra(WhiteTopBarActivity.KEY_ARGS, args);
        // A context that is not an Activity, such as the application, has no task to launch into,
        // so startActivity needs FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
