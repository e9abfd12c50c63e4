/*
 * Builds the top bar and one fragment from the launching Intent's extras, and lets that fragment
 * take the back press first. Hosted fragments can change the title and reach the right-hand text
 * view through the public accessors.
 */
package com.norrenia.core.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.norrenia.core.R;

/** A white top bar (back, title, right text/icon) over the fragment named in the extras. */
public class WhiteTopBarActivity extends AppCompatActivity {
    public static final String KEY_FRAGMENT = "white_top_bar_fragment";
    public static final String KEY_TITLE = "white_top_bar_title";
    public static final String KEY_RIGHT_ICON = "white_top_bar_right_icon";
    public static final String KEY_ARGS = "white_top_bar_args";

    private TextView titleText;
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_top_bar);
        titleText = findViewById(R.id.top_bar_title);
        rightText = findViewById(R.id.top_bar_right);
        findViewById(R.id.top_bar_back).setOnClickListener(v -> onBackPressed());
        titleText.setText(getIntent().getStringExtra(KEY_TITLE));
        // A missing KEY_RIGHT_ICON extra gives 0, which sets no drawable.
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIntent().getIntExtra(KEY_RIGHT_ICON, 0), 0);
        // On recreation the fragment manager restores the fragment itself, so adding it here again
        // would put a second one in the container.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(KEY_ARGS));
            // commitNow adds the fragment at once, so findFragmentById in onBackPressed finds it
            // straight after onCreate.
            getSupportFragmentManager().beginTransaction().add(R.id.top_bar_content, fragment).commitNow();
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public TextView getTopBarRightText() {
        return rightText;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.top_bar_content);
        // The fragment handles the back press first. When its onBackPressed returns true the
        // activity stays; otherwise the normal back handling runs.
        if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
