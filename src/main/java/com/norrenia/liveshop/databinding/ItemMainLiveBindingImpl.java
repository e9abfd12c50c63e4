/*
 * Tracks pending work in mDirtyFlags: setVariable sets bit 0x1 when the item changes, and
 * invalidateAll sets bit 0x2. executeBindings rebinds all four views when either bit is set.
 * Setting the variable or invalidating requests a rebind, and the flags are read and cleared under
 * a lock on this object.
 */
package com.norrenia.liveshop.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrenia.liveshop.BR;
import com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter;
import com.norrenia.liveshop.ui.viewmodel.MainItemViewModel;

/**
 * Binds one show of the list (item_main_not_ending, item_main_recommend, item_main_live_back share
 * the slots): 1 title, 2 info line, 3 state badge; a tap on the root runs the item's click command.
 */
public class ItemMainLiveBindingImpl extends ViewDataBinding {
    private final View mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private MainItemViewModel mItem;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMainLiveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the four tagged views of the layout into slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemMainLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mboundView0 = (View) bindings[0];
        mboundView1 = (TextView) bindings[1];
        mboundView2 = (TextView) bindings[2];
        mboundView3 = (TextView) bindings[3];
        // Binding tags are cleared once the views are mapped; setRootTag then links the root to
        // this binding.
        mboundView0.setTag(null);
        mboundView1.setTag(null);
        mboundView2.setTag(null);
        mboundView3.setTag(null);
        setRootTag(root);
        // The first bind fills the views even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than adding to them; both bits fall inside the 0x3
            // mask anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item != variableId) {
            // Any other variable id is refused with false, and a value that isn't a
            // MainItemViewModel throws on the cast below.
            return false;
        }
        mItem = (MainItemViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setVariable after this point marks the flags again
            // and gets its own rebind.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            MainItemViewModel item = mItem;
            // A null item clears the three texts and leaves the root without a click action.
            mboundView1.setText(item == null ? null : item.getTitle());
            mboundView2.setText(item == null ? null : item.getInfo());
            mboundView3.setText(item == null ? null : item.getStateText());
            // Throttled with a window of 0, so only the first tap per second runs; every rebind
            // installs a new listener with a fresh window.
            ViewAdapter.onClickCommand(mboundView0, item == null ? null : item.itemClick, true, 0L);
        }
    }
}
