/*
 * Maps layout ids to this module's binding classes. fragment_main_list maps to
 * FragmentMainListBindingImpl when the root's tag matches, and three item layouts map to
 * ItemMainLiveBindingImpl. Variable ids map back to names, and the library mappers are returned as
 * dependencies.
 */
package com.norrenia.liveshop;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrenia.liveshop.databinding.FragmentMainListBindingImpl;
import com.norrenia.liveshop.databinding.ItemMainLiveBindingImpl;

import java.util.Arrays;
import java.util.List;

/** This module's layouts and their bindings, in the form the data-binding compiler generates. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Views of data-binding layouts carry a tag; a view without one fails here with an
        // exception.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The fragment layout also needs the exact root tag, while the item layouts below are
        // matched by id alone.
        if (layoutId == R.layout.fragment_main_list && "layout/fragment_main_list_0".equals(tag)) {
            return new FragmentMainListBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_main_not_ending || layoutId == R.layout.item_main_recommend
                || layoutId == R.layout.item_main_live_back) {
            return new ItemMainLiveBindingImpl(component, view);
        }
        // Null means this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only the fragment layout's tag is known; any other tag gives 0.
        return "layout/fragment_main_list_0".equals(tag) ? R.layout.fragment_main_list : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        String[] names = {"_all", "item", "viewModel"};
        // Each name sits at the index of its BR value (0 _all, 1 item, 2 viewModel); ids outside 0
        // to 2 give null.
        return id >= 0 && id < names.length ? names[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(),
                new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    }
}
