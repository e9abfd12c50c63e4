/*
 * Wraps one LiveInfoDetailBean for a list row: the getters format title, info and state text for
 * the item layouts, and itemClick opens the room with the live's id and orientation.
 */
package com.norrenia.liveshop.ui.viewmodel;

import android.content.Context;

import com.norrenia.liveshop.core.binding.command.BindingCommand;
import com.norrenia.liveshop.ui.CommonHelper;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One show of the live-shop list; a tap opens its room. */
public class MainItemViewModel {
    private static final String[] STATES = {"", "预告", "直播中", "回放"};
    protected final LiveInfoDetailBean entity;
    public final BindingCommand itemClick;

    public MainItemViewModel(Context context, LiveInfoDetailBean entity, boolean isAdmin) {
        this.entity = entity;
        // isAdmin is whatever the list passes; MainViewModel passes its mine flag.
        itemClick = new BindingCommand(() -> CommonHelper.goLiveShopRoom(context, entity.getId(), isAdmin, entity.isPortrait()));
    }

    public String getTitle() {
        return entity.getTitle();
    }

    /** A coming show gives its start time (seconds), the others their view count. */
    public String getInfo() {
        String anchor = entity.getAnchor() == null ? "" : entity.getAnchor() + " · ";
        if (entity.getState() == 1) {
            // Multiplied by 1000 to give Date milliseconds, then formatted as month-day
            // hour:minute.
            return anchor + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(entity.getStart_time() * 1000)) + " 开播";
        }
        return anchor + entity.getView_count() + "人观看";
    }

    public String getStateText() {
        int state = entity.getState();
        // State 0 and values outside the array give an empty label.
        return state >= 0 && state < STATES.length ? STATES[state] : "";
    }
}
