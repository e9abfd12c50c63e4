/*
 * Binds a list screen's views to a MainViewModel, keeping four view groups in step with its state:
 * three RecyclerViews fed from observable lists, a refresh/load-more layout, and "more recommend"
 * controls. Every change source sets a bit in mDirtyFlags under the object lock. setViewModel
 * marks the model itself, the onChange handlers mark the observed fields, and invalidateAll marks
 * everything. executeBindings then takes and clears those bits and reruns only the view updates
 * whose masks they hit. It re-registers each observable it reads, so later changes come back
 * through onFieldChange under ids 0 to 3.
 */
package com.norrenia.liveshop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.liveshop.BR;
import com.norrenia.liveshop.R;

public class FragmentMainListBindingImpl extends FragmentMainListBinding  {

    /**
     * Null because this layout pulls in no included layouts, so mapBindings has nothing to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression; top_head_container goes in
        // bindings slot 12 and is handed to the superclass as a plain View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_head_container, 12);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Each mboundViewN is the view in bindings slot N; the constructor fills these and
     * executeBindings uses them.
     */
    private final TextView mboundView10;
    private final RecyclerView mboundView11;
    private final TextView mboundView2;
    private final RecyclerView mboundView3;
    private final LinearLayout mboundView5;
    private final TextView mboundView6;
    private final ImageView mboundView7;
    private final RecyclerView mboundView8;

    public FragmentMainListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 13 slots, indices 0 to 12, one per tagged view plus the id-only
        // view in slot 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMainListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids, 0 to 3, which must match the cases in
        // onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (android.view.View) bindings[12]
            );
        // The view tags are reset to null once each view has been taken out of bindings; slots 9,
        // 4 and 1 are superclass fields reached here by name.
        this.huiguLl.setTag(null);
        this.jingxuanLl.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.recyclerview.widget.RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind sets layout managers, adapters and
        // visibility even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value of mDirtyFlags is
                // replaced by the single full-rebind bit 0x20. Every mask executeBindings tests
                // contains 0x20, so each block runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including only 0x20 from construction, counts as pending until
            // executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and leaves state
        // untouched. A value of the wrong type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.norrenia.liveshop.ui.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norrenia.liveshop.ui.viewmodel.MainViewModel ViewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every mask in executeBindings, so a new view model, or null,
            // refreshes every dependent view. It does not trigger the layout-manager block, which
            // needs 0x20.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings: 0 for
        // isShowMoRecommend, 1 for notEndingObservableList, 2 for recommendObservableList, 3 for
        // liveBackObservableList.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowMoRecommend((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNotEndingObservableList((androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainNotEndingItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelRecommendObservableList((androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainRecommendItemViewModel>) object, fieldId);
            case 3 :
                return onChangeViewModelLiveBackObservableList((androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainLiveBackItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowMoRecommend(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowMoRecommend, int fieldId) {
        // Only a BR._all notification marks the field dirty; any other fieldId returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotEndingObservableList(androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainNotEndingItemViewModel> ViewModelNotEndingObservableList, int fieldId) {
        // Bit 0x2 selects the 0x32 blocks, which recompute the list size, the mboundView2
        // visibility and the mboundView3 adapter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecommendObservableList(androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainRecommendItemViewModel> ViewModelRecommendObservableList, int fieldId) {
        // Bit 0x4 selects the 0x34 blocks, which rebind mboundView5 visibility and the mboundView8
        // adapter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveBackObservableList(androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainLiveBackItemViewModel> ViewModelLiveBackObservableList, int fieldId) {
        // Bit 0x8 selects the 0x38 blocks, which rebind mboundView10 visibility and the
        // mboundView11 adapter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive while the views
        // update set fresh bits and are handled on a later pass, not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local keeps its default (false, 0 or null) when the view model is null, so the
        // views fall back to hidden or empty states rather than failing.
        boolean viewModelIsShowMoRecommendGetValue = false;
        androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainNotEndingItemViewModel> viewModelNotEndingObservableList = null;
        androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainRecommendItemViewModel> viewModelRecommendObservableList = null;
        boolean viewModelIsShowTargetLiveCategoryNot1 = false;
        boolean viewModelNotEndingObservableListSize1 = false;
        boolean viewModelIsShowTargetLiveCategory = false;
        int viewModelIsShowMoRecommendViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableList<com.norrenia.liveshop.ui.viewmodel.MainLiveBackItemViewModel> viewModelLiveBackObservableList = null;
        com.norrenia.liveshop.core.binding.command.BindingCommand viewModelMoreRecommandClick = null;
        int viewModelRecommendObservableListSize = 0;
        com.norrenia.liveshop.ui.viewmodel.MainViewModel viewModel = mViewModel;
        com.norrenia.liveshop.core.binding.command.BindingCommand viewModelOnLoadMoreCommand = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.norrenia.liveshop.ui.viewmodel.MainLiveBackItemViewModel> viewModelLiveBackItemBinding = null;
        boolean viewModelLiveBackObservableListSize1 = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.norrenia.liveshop.ui.viewmodel.MainNotEndingItemViewModel> viewModelNotEndingItemBinding = null;
        boolean viewModelRecommendObservableListSize1 = false;
        boolean viewModelIsShowTargetLiveCategoryNot = false;
        int viewModelLiveBackObservableListSize = 0;
        int viewModelNotEndingObservableListSize = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsShowMoRecommend = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.norrenia.liveshop.ui.viewmodel.MainRecommendItemViewModel> viewModelRecommendItemBinding = null;
        com.norrenia.liveshop.core.binding.command.BindingCommand viewModelOnRefreshCommand = null;

        // 0x3f covers bits 0 to 5, every source that needs values read from the view model. The
        // branch bits 0x40 to 0x200 are only set later, inside this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // With a null view model, isShowTargetLiveCategory stays false. Its negation is then
            // true, so huiguLl and jingxuanLl are shown.
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onRefreshCommand
                        viewModelOnRefreshCommand = viewModel.onRefreshCommand;
                        // read viewModel.onLoadMoreCommand
                        viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                        // read viewModel.moreRecommandClick
                        viewModelMoreRecommandClick = viewModel.moreRecommandClick;
                        // read viewModel.isShowTargetLiveCategory()
                        viewModelIsShowTargetLiveCategory = viewModel.isShowTargetLiveCategory();
                    }


                    // read !viewModel.isShowTargetLiveCategory()
                    viewModelIsShowTargetLiveCategoryNot = !viewModelIsShowTargetLiveCategory;
            }
            // For example, if only the not-ending list changed, dirtyFlags is 0x2 and 0x2 & 0x32
            // is non-zero, so this runs while the 0x30 block above is skipped.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.notEndingItemBinding
                        viewModelNotEndingItemBinding = viewModel.notEndingItemBinding;
                        // read viewModel.notEndingObservableList
                        viewModelNotEndingObservableList = viewModel.notEndingObservableList;
                    }
                    // Registering under id 1 routes later changes of this list to case 1 of
                    // onFieldChange. It runs even when the list is null.
                    updateRegistration(1, viewModelNotEndingObservableList);


                    if (viewModelNotEndingObservableList != null) {
                        // read viewModel.notEndingObservableList.size()
                        viewModelNotEndingObservableListSize = viewModelNotEndingObservableList.size();
                    }


                    // read viewModel.notEndingObservableList.size() > 0
                    viewModelNotEndingObservableListSize1 = (viewModelNotEndingObservableListSize) > (0);
                // Records the size test as a branch bit in the local copy. Bit 0x200 later decides
                // whether isShowTargetLiveCategory needs to be read at all.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelNotEndingObservableListSize1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isShowMoRecommend
                        viewModelIsShowMoRecommend = viewModel.isShowMoRecommend;
                    }
                    // Registration under id 0 must happen before reading the value so that later
                    // updates of this field mark bit 0x1.
                    updateRegistration(0, viewModelIsShowMoRecommend);


                    // read viewModel.isShowMoRecommend.get()
                    viewModelIsShowMoRecommendGetValue = safeUnbox((viewModelIsShowMoRecommend != null) ? viewModelIsShowMoRecommend.get() : null);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelIsShowMoRecommendGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.isShowMoRecommend.get() ? View.VISIBLE : View.GONE
                    viewModelIsShowMoRecommendViewVISIBLEViewGONE = ((viewModelIsShowMoRecommendGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.recommendObservableList
                        viewModelRecommendObservableList = viewModel.recommendObservableList;
                        // read viewModel.recommendItemBinding
                        viewModelRecommendItemBinding = viewModel.recommendItemBinding;
                    }
                    // Id 2 ties this list to onRecommend changes; an empty or null list gives size
                    // 0 and hides mboundView5.
                    updateRegistration(2, viewModelRecommendObservableList);


                    if (viewModelRecommendObservableList != null) {
                        // read viewModel.recommendObservableList.size()
                        viewModelRecommendObservableListSize = viewModelRecommendObservableList.size();
                    }


                    // read viewModel.recommendObservableList.size() > 0
                    viewModelRecommendObservableListSize1 = (viewModelRecommendObservableListSize) > (0);
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.liveBackObservableList
                        viewModelLiveBackObservableList = viewModel.liveBackObservableList;
                        // read viewModel.liveBackItemBinding
                        viewModelLiveBackItemBinding = viewModel.liveBackItemBinding;
                    }
                    // Id 3 ties this list to case 3; the size test drives whether mboundView10 is
                    // visible.
                    updateRegistration(3, viewModelLiveBackObservableList);


                    if (viewModelLiveBackObservableList != null) {
                        // read viewModel.liveBackObservableList.size()
                        viewModelLiveBackObservableListSize = viewModelLiveBackObservableList.size();
                    }


                    // read viewModel.liveBackObservableList.size() > 0
                    viewModelLiveBackObservableListSize1 = (viewModelLiveBackObservableListSize) > (0);
            }
        }
        // Reached only when the not-ending list is non-empty. If it is empty,
        // viewModelIsShowTargetLiveCategoryNot1 stays false without calling
        // isShowTargetLiveCategory.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isShowTargetLiveCategory()
                    viewModelIsShowTargetLiveCategory = viewModel.isShowTargetLiveCategory();
                }
                // read !viewModel.isShowTargetLiveCategory()
                viewModelIsShowTargetLiveCategoryNot1 = !viewModelIsShowTargetLiveCategory;
        }

        // mboundView2 shows only when the category flag is off and the not-ending list has items.
        // For example, 3 items and isShowTargetLiveCategory() false give true & true, so it is
        // visible, while 0 items give false.
        if ((dirtyFlags & 0x32L) != 0) {
                // read (!viewModel.isShowTargetLiveCategory()) & (viewModel.notEndingObservableList.size() > 0)
                viewModelIsShowTargetLiveCategoryNot1 = (viewModelIsShowTargetLiveCategoryNot1) & (viewModelNotEndingObservableListSize1);
        }

        // Listeners and click commands are rebound only when the view model itself changes or on
        // full invalidation, not when a list changes.
        if ((dirtyFlags & 0x30L) != 0) {

            com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter.isVisible(this.huiguLl, viewModelIsShowTargetLiveCategoryNot);
            com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter.isVisible(this.jingxuanLl, viewModelIsShowTargetLiveCategoryNot);
            // mboundView6 and mboundView7 both run the same moreRecommandClick command; their
            // visibility comes from the 0x31 block.
            com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelMoreRecommandClick, false, 0L);
            com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelMoreRecommandClick, false, 0L);
            // The refresh and load-more commands are attached together, so a view model with one
            // null command passes that null alongside the other.
            com.norrenia.liveshop.core.binding.viewadapter.smartrefresh.ViewAdapter.onRefreshLoadMoreListener(this.refreshLayout, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView10, viewModelLiveBackObservableListSize1);
            // The adapter receives the same list instance that was registered under id 3. Updates
            // to its contents reach the RecyclerView through this adapter, while the size test
            // above reruns this block.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView11, viewModelLiveBackItemBinding, viewModelLiveBackObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, null);
        }
        // Only bit 0x20 triggers this, which only invalidateAll sets, so layout managers are
        // installed once per full rebind and survive setViewModel calls.
        if ((dirtyFlags & 0x20L) != 0) {

            // mboundView11 lays out live-back items in a two-column vertical grid, mboundView3
            // uses a default linear list, and mboundView8 scrolls horizontally.
            com.norrenia.liveshop.core.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.mboundView11, com.norrenia.liveshop.core.binding.viewadapter.recyclerview.LayoutManagers.grid(2, androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
            com.norrenia.liveshop.core.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.mboundView3, com.norrenia.liveshop.core.binding.viewadapter.recyclerview.LayoutManagers.linear());
            com.norrenia.liveshop.core.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.mboundView8, com.norrenia.liveshop.core.binding.viewadapter.recyclerview.LayoutManagers.linear(androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Uses the combined value from the 0x32 step, not the plain negation used for huiguLl
            // and jingxuanLl.
            com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView2, viewModelIsShowTargetLiveCategoryNot1);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView3, viewModelNotEndingItemBinding, viewModelNotEndingObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, null);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.norrenia.liveshop.core.binding.viewadapter.view.ViewAdapter.isVisible(this.mboundView5, viewModelRecommendObservableListSize1);
            // The recommend list feeds the horizontal mboundView8, and its wrapper mboundView5 is
            // hidden when that list is empty.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView8, viewModelRecommendItemBinding, viewModelRecommendObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Both controls share one visibility value: VISIBLE when isShowMoRecommend holds true,
            // GONE when it is false or null.
            this.mboundView6.setVisibility(viewModelIsShowMoRecommendViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelIsShowMoRecommendViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowMoRecommend
        flag 1 (0x2L): viewModel.notEndingObservableList
        flag 2 (0x4L): viewModel.recommendObservableList
        flag 3 (0x8L): viewModel.liveBackObservableList
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isShowMoRecommend.get() is false
        flag 7 (0x80L): viewModel.isShowMoRecommend.get() is true
        flag 8 (0x100L): viewModel.notEndingObservableList.size() > 0 is false
        flag 9 (0x200L): viewModel.notEndingObservableList.size() > 0 is true
    flag mapping end*/
}
