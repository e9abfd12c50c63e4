/*
 * Adds nothing to MainItemViewModel; a separate type so the replay list binds its own item layout.
 */
package com.norrenia.liveshop.ui.viewmodel;

import android.content.Context;

import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

public class MainLiveBackItemViewModel extends MainItemViewModel {
    public MainLiveBackItemViewModel(Context context, LiveInfoDetailBean entity, boolean isAdmin) {
        super(context, entity, isAdmin);
    }
}
