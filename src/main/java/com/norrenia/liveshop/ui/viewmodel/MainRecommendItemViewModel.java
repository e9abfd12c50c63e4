/*
 * Adds nothing to MainItemViewModel; a separate type so the recommended list binds its own layout.
 */
package com.norrenia.liveshop.ui.viewmodel;

import android.content.Context;

import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

public class MainRecommendItemViewModel extends MainItemViewModel {
    public MainRecommendItemViewModel(Context context, LiveInfoDetailBean entity, boolean isAdmin) {
        super(context, entity, isAdmin);
    }
}
