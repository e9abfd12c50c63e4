/*
 * A dialog lists the topics of one column, fetched page by page from the topic API, and hands the
 * tapped topic to a listener before closing. The constructor seeds a shared query map with the
 * column id and page size. Each refresh or load-more then sets the page number and sends a
 * request; a successful response appends its results and advances currentPage. Pull-to-refresh
 * always asks for page 1, while load-more asks for currentPage. Tapping the background view or the
 * close icon dismisses the dialog.
 */
package com.norrenia.serviceaccounts.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.widget.loading_dialog.BaseDialog;
import com.norrenia.serviceaccounts.R;
import com.norrenia.serviceaccounts.R2;
import com.norrenia.serviceaccounts.adapter.ItemTopicSelectionAdapter;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.BaseListResponse;
import com.norrenia.serviceaccounts.net.response.TopicModel;
import com.norrenia.serviceaccounts.view.refresh.IntenalHeader;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class TopicSelectionListDialog extends BaseDialog implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.close)
    ImageView close;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.view_bg)
    View viewBg;

    private ItemTopicSelectionAdapter adapter;
    /**
     * These query parameters are reused by every request: column and size are fixed at
     * construction, and page is overwritten on each getData call.
     */
    Map<String, Object> options = new HashMap<>();

    /**
     * This is the next page for load-more to request; it starts at 1 and is then kept one past the
     * last page that loaded successfully.
     */
    private int currentPage = 1;
    private final int size = 20;
    private final OnSelectedListener selectedListener;

    public TopicSelectionListDialog(long columnId, OnSelectedListener selectedListener) {
        options.put("column", columnId);
        options.put("size", size);
        this.selectedListener = selectedListener;
    }

    @Override
    protected int getContentId() {
        return R.layout.selection_item_topic_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ItemTopicSelectionAdapter();
        refreshLayout.setRefreshFooter(new ClassicsFooter(refreshLayout.getContext()));
        // The build variants listed here get the custom IntenalHeader, and every other build gets
        // the stock ClassicsHeader.
        switch (AppBuildManager.getInstance().getBuildApk()) {
            case JINGYAN:
            case LIANGDU:
            case YAJIANG:
            case LIANGSHAN:
            case QIANNAN:
                refreshLayout.setRefreshHeader(new IntenalHeader(refreshLayout.getContext(), R.layout.service_intenal_header));
                break;
            default:
                refreshLayout.setRefreshHeader(new ClassicsHeader(refreshLayout.getContext()));
                break;
        }
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        // The adapter shows this layout whenever its data list is empty, for example before the
        // first page arrives.
        adapter.setEmptyView(R.layout.layout_service_empty, recycler);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // With no listener set, a tap does nothing and the dialog stays open.
            if (selectedListener != null) {
                selectedListener.onSelected(adapter.getData().get(i));
                dismiss();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // This triggers onRefresh, so page 1 starts loading as soon as the dialog is set up.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after page 1 succeeds currentPage is 2, so this requests page 2; a failed
        // request leaves currentPage unchanged, so the next load-more retries the same page.
        getData(currentPage);
    }

    private void getData(final int page) {
        options.put("page", page);
        RequestManager.getHttpComponent()
                .getTopicApis()
                .getTopics(options)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseListResponse<TopicModel>>() {
                    @Override
                    protected void onSuccess(BaseListResponse<TopicModel> baseResponse) {
                        // The list is cleared only when a page-1 response succeeds, so a failed
                        // refresh leaves the old list visible.
                        if (page == 1) {
                            adapter.getData().clear();
                        }
                        // The next page is derived from the page just requested rather than from
                        // the old counter; for example, loading page 3 sets currentPage to 4.
                        currentPage = page;
                        currentPage++;
                        adapter.addData(baseResponse.getData());
                        refreshComplete();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Both loading indicators are stopped on failure as well, otherwise the
                        // refresh or load-more spinner would keep running.
                        refreshComplete();
                    }
                });
    }

    /**
     * It ends both states whichever one is active, so one helper serves both refresh and
     * load-more.
     */
    private void refreshComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @OnClick({R2.id.view_bg, R2.id.close})
    public void onViewClicked(View view) {
        //点击消失
        dismiss();
    }

    public interface OnSelectedListener {
        void onSelected(TopicModel topicModel);
    }

}
