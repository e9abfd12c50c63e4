package com.norrenia.core.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.norrenia.core.R;

/** Tells the user that this version no longer works with the server. */
public class ApiVersionErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.api_version_error);
        setContentView(text);
    }
}
