package com.norrenia.core.widget;

import android.content.Context;
import android.widget.Toast;

/** A short toast that marks success (✓) or failure (✗) before its text. */
public class MyToast {
    private final Toast toast;

    public MyToast(Context context, boolean success, String text) {
        toast = Toast.makeText(context, (success ? "✓ " : "✗ ") + text, Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }
}
