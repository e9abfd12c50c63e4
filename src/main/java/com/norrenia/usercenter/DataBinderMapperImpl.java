/*
 * Maps the two "mine" layouts to their binding classes, in both directions. A binding is built
 * only when the layout id and the root view's tag name the same layout. Every other case, and
 * every multi-root request, gets null.
 */
package com.norrenia.usercenter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrenia.usercenter.databinding.BaiyuMineFragmentBindingImpl;
import com.norrenia.usercenter.databinding.MineFragmentBindingImpl;

/** This module's layouts and their bindings, in the form the data-binding compiler generates. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // The root tag must match the layout as well as the id, so a view inflated from another
        // layout variant is not bound.
        if (layoutId == R.layout.mine_fragment && "layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
        }
        if (layoutId == R.layout.baiyu_mine_fragment && "layout/baiyu_mine_fragment_0".equals(tag)) {
            return new BaiyuMineFragmentBindingImpl(component, view);
        }
        return null;
    }

    /**
     * Neither layout is built from several roots, so this always answers null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup from a root tag to its layout id. An unknown tag answers 0.
        return "layout/mine_fragment_0".equals(tag) ? R.layout.mine_fragment
                : "layout/baiyu_mine_fragment_0".equals(tag) ? R.layout.baiyu_mine_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Each index is the matching BR constant, from _all = 0 to userInfo = 3. So
        // convertBrIdToString(3) is "userInfo", and 4 or -1 give null.
        String[] names = {"_all", "R", "eventCount", "userInfo"};
        return id >= 0 && id < names.length ? names[id] : null;
    }
}
