/*
 * Connects the pull-to-refresh and load-more gestures of a SmartRefreshLayout to binding commands.
 */
package com.norrenia.liveshop.core.binding.viewadapter.smartrefresh;

import com.norrenia.liveshop.core.binding.command.BindingCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class ViewAdapter {
    /** A null command leaves its gesture without an action. */
    public static void onRefreshLoadMoreListener(SmartRefreshLayout layout, BindingCommand onRefresh, BindingCommand onLoadMore) {
        // Each call replaces both listeners on the layout.
        layout.setOnRefreshListener(refreshLayout -> {
            if (onRefresh != null) {
                onRefresh.execute();
            }
        });
        // The cast makes OnLoadMoreListener the lambda's target type.
        layout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            if (onLoadMore != null) {
                onLoadMore.execute();
            }
        });
    }
}
