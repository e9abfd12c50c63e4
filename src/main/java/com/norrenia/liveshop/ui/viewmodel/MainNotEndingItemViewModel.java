/*
 * Adds nothing to MainItemViewModel; a separate type for the list of lives now or coming.
 */
package com.norrenia.liveshop.ui.viewmodel;

import android.content.Context;

import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

public class MainNotEndingItemViewModel extends MainItemViewModel {
    public MainNotEndingItemViewModel(Context context, LiveInfoDetailBean entity, boolean isAdmin) {
        super(context, entity, isAdmin);
    }
}
