/* Stand-in for the payment SDK that gifts are paid through (not part of this app): every payment answers unpaid. */
package com.paysdk;

import android.content.Context;

public class PayClient {
    /** Pays an amount in cents; true once paid. */
    public static boolean pay(Context context, int cents) {
        return false;
    }
}
