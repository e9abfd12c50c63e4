/*
 * Returns factories rather than layout managers, so each RecyclerView gets its own instance, built
 * with its own context, when setLayoutManager runs.
 */
package com.norrenia.liveshop.core.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Layout-manager factories for the setLayoutManager binding adapter. */
public class LayoutManagers {
    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }

    /**
     * Vertical and not reversed, which are LinearLayoutManager's defaults.
     */
    public static LayoutManagerFactory linear() {
        return rv -> new LinearLayoutManager(rv.getContext());
    }

    public static LayoutManagerFactory linear(int orientation, boolean reverseLayout) {
        return rv -> new LinearLayoutManager(rv.getContext(), orientation, reverseLayout);
    }

    /**
     * GridLayoutManager rejects a spanCount below 1.
     */
    public static LayoutManagerFactory grid(int spanCount, int orientation, boolean reverseLayout) {
        return rv -> new GridLayoutManager(rv.getContext(), spanCount, orientation, reverseLayout);
    }
}
