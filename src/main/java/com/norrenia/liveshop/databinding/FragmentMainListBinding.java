/*
 * Abstract binding for fragment_main_list. It holds the layout's views that have ids as public
 * fields and keeps the bound MainViewModel, while the generated subclass implements setViewModel.
 * inflate goes through DataBindingUtil, which uses DataBinderMapperImpl to resolve the layout to
 * FragmentMainListBindingImpl.
 */
package com.norrenia.liveshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrenia.liveshop.R;
import com.norrenia.liveshop.ui.viewmodel.MainViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The generated base binding of fragment_main_list. */
public abstract class FragmentMainListBinding extends ViewDataBinding {
    public final LinearLayout huiguLl;
    public final LinearLayout jingxuanLl;
    public final SmartRefreshLayout refreshLayout;
    public final View topHeadContainer;
    /**
     * Returned by getViewModel; no code in this class assigns it.
     */
    protected MainViewModel mViewModel;

    protected FragmentMainListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      LinearLayout huiguLl, LinearLayout jingxuanLl,
                                      SmartRefreshLayout refreshLayout, View topHeadContainer) {
        // localFieldCount is the number of observable fields the subclass watches.
        super(bindingComponent, root, localFieldCount);
        this.huiguLl = huiguLl;
        this.jingxuanLl = jingxuanLl;
        this.refreshLayout = refreshLayout;
        this.topHeadContainer = topHeadContainer;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With a parent and attachToRoot false, the returned binding's root is not yet added to that
     * parent.
     */
    public static FragmentMainListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main_list, root, attachToRoot);
    }
}
