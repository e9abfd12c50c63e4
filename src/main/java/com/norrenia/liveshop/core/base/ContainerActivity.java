/*
 * Builds a bare FrameLayout and, on first creation only, uses the fragment manager's factory to
 * create the named fragment inside it.
 */
package com.norrenia.liveshop.core.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** Hosts the fragment whose class name is in the "fragment" extra; the other extras become its arguments. */
public class ContainerActivity extends AppCompatActivity {
    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The frame needs an id so the transaction can add the fragment into it.
        content.setId(android.R.id.custom);
        setContentView(content);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        String name = getIntent().getStringExtra(FRAGMENT);
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        // Every extra, including the class name under FRAGMENT, is passed on as the fragment's
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
    }
}
