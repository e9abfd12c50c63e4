/*
 * refresh starts three requests at once: the list of lives now or coming (one page of 20, replaced
 * each time), recommended page 1 and replay page 1. Later pages come from the more and load-more
 * commands, which ask for the stored page plus one. Every request goes through load, which builds
 * the query, counts pending requests to drive loading, and on success hands the list to a handler
 * that fills the matching observable list.
 */
package com.norrenia.liveshop.ui.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.liveshop.BR;
import com.norrenia.liveshop.R;
import com.norrenia.liveshop.api.ApiHelper;
import com.norrenia.liveshop.core.binding.command.BindingCommand;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The live-shop list (fragment_main_list): shows live now or coming, recommended shows paged by
 * the "more" control, and replays paged by load more. A site id limits all three to that site.
 */
public class MainViewModel {
    /**
     * Page sizes sent to the server; the recommend and replay handlers compare returned counts
     * with them to judge whether more pages exist.
     */
    static final int ING_SIZE = 20, RECOMMEND_SIZE = 6, BACK_SIZE = 10;
    private final Context context;
    private final boolean isMine;
    private final String siteId;
    /**
     * Last page that loaded; set only in the success handlers, so a failed load-more asks for the
     * same next page again.
     */
    private int recommendPage = 1;
    private int liveBackPage = 1;
    /**
     * Requests started but not yet finished; loading is true whenever this is above 0.
     */
    private int pending;
    /** False once the last replay page came back short. */
    public boolean hasMoreLiveBack = true;
    /** True while any list request runs. */
    public final ObservableField<Boolean> loading = new ObservableField<>(false);

    public final ObservableList<MainNotEndingItemViewModel> notEndingObservableList = new ObservableArrayList<>();
    public final ItemBinding<MainNotEndingItemViewModel> notEndingItemBinding = ItemBinding.of(BR.item, R.layout.item_main_not_ending);
    public final ObservableList<MainRecommendItemViewModel> recommendObservableList = new ObservableArrayList<>();
    public final ItemBinding<MainRecommendItemViewModel> recommendItemBinding = ItemBinding.of(BR.item, R.layout.item_main_recommend);
    public final ObservableList<MainLiveBackItemViewModel> liveBackObservableList = new ObservableArrayList<>();
    public final ItemBinding<MainLiveBackItemViewModel> liveBackItemBinding = ItemBinding.of(BR.item, R.layout.item_main_live_back);
    /** True while the last recommended page was full, so another may follow. */
    public final ObservableField<Boolean> isShowMoRecommend = new ObservableField<>(false);

    public final BindingCommand onRefreshCommand = new BindingCommand(this::refresh);
    public final BindingCommand onLoadMoreCommand = new BindingCommand(() -> loadLiveBack(liveBackPage + 1));
    public final BindingCommand moreRecommandClick = new BindingCommand(() -> loadRecommend(recommendPage + 1));

    public MainViewModel(Context context, boolean isMine, String siteId) {
        this.context = context;
        this.isMine = isMine;
        this.siteId = siteId;
    }

    public boolean isShowTargetLiveCategory() {
        return !TextUtils.isEmpty(siteId);
    }

    public void refresh() {
        load("ing", 1, ING_SIZE, list -> {
            notEndingObservableList.clear();
            for (LiveInfoDetailBean bean : list) {
                notEndingObservableList.add(new MainNotEndingItemViewModel(context, bean, isMine));
            }
        });
        loadRecommend(1);
        loadLiveBack(1);
    }

    private void loadRecommend(int page) {
        load("recommend", page, RECOMMEND_SIZE, list -> {
            // Page 1 replaces the list; any later page appends.
            if (page == 1) {
                recommendObservableList.clear();
            }
            for (LiveInfoDetailBean bean : list) {
                recommendObservableList.add(new MainRecommendItemViewModel(context, bean, isMine));
            }
            recommendPage = page;
            // A final page that is exactly full leaves the control shown until a request returns
            // fewer than 6.
            isShowMoRecommend.set(list.size() == RECOMMEND_SIZE);
        });
    }

    private void loadLiveBack(int page) {
        load("back", page, BACK_SIZE, list -> {
            if (page == 1) {
                liveBackObservableList.clear();
            }
            for (LiveInfoDetailBean bean : list) {
                liveBackObservableList.add(new MainLiveBackItemViewModel(context, bean, isMine));
            }
            liveBackPage = page;
            // E.g. a page of 7 when 10 were asked sets false, and the fragment then marks no more
            // data.
            hasMoreLiveBack = list.size() == BACK_SIZE;
        });
    }

    private interface PageHandler {
        void onPage(List<LiveInfoDetailBean> list);
    }

    private void load(String type, int page, int size, PageHandler handler) {
        Map<String, Object> options = new HashMap<>();
        options.put("type", type);
        options.put("page", page);
        options.put("size", size);
        // site_id is sent only for a non-empty site id and mine only when true; otherwise the keys
        // are left out.
        if (isShowTargetLiveCategory()) {
            options.put("site_id", siteId);
        }
        if (isMine) {
            options.put("mine", true);
        }
        // Counted before the request so overlapping loads keep loading true: after refresh starts
        // three, pending is 3 and loading stays true until the third ends.
        pending++;
        loading.set(true);
        // doFinally runs after success, error or disposal alike, so a failed request still lowers
        // the count and can end loading.
        ApiHelper.getLiveShopApi().getShows(options).compose(Transformer.switchSchedulers())
                .doFinally(() -> loading.set(--pending > 0))
                .subscribe(new CommonObserver<List<LiveInfoDetailBean>>() {
                    @Override
                    protected void onSuccess(List<LiveInfoDetailBean> list) {
                        handler.onPage(list);
                    }
                });
    }
}
