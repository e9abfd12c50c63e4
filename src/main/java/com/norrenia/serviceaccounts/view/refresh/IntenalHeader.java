/*
 * A SmartRefreshLayout header built from a layout resource that the caller passes in. It shows a
 * different string for pull-down, release and refreshing. That layout must contain a header_text
 * TextView.
 */
package com.norrenia.serviceaccounts.view.refresh;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norrenia.serviceaccounts.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/** A refresh header drawn from a layout; its header_text tells the pull state. */
public class IntenalHeader extends SimpleComponent implements RefreshHeader {
    private final TextView text;

    public IntenalHeader(Context context, int layoutRes) {
        super(context, null, 0);
        // Inflates the layout into this view, so findViewById can find header_text; a layout
        // without it leaves text null, and the first state change then fails.
        inflate(context, layoutRes, this);
        text = findViewById(R.id.header_text);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Any other state leaves the previous text in place.
        if (newState == RefreshState.ReleaseToRefresh) {
            text.setText(R.string.service_header_release);
        } else if (newState == RefreshState.Refreshing) {
            text.setText(R.string.service_header_refreshing);
        } else if (newState == RefreshState.PullDownToRefresh) {
            text.setText(R.string.service_header_pull);
        }
    }
}
