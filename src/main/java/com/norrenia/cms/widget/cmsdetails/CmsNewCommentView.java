/*
 * Shows an entry's comments as name-and-time and text rows in a vertical list under a title, with
 * a status line below. setContentEntry stores the entry id and calls reload, which resets page to
 * 0 so that loadMoreData fetches page 1. Later loadMoreData calls fetch page + 1 and append its
 * rows. The RxBus subscription made in the constructor lasts until onDestroy disposes it. A host
 * that sets commentListener hears about every finished load.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.cms.api.CmsDetailApi;
import com.norrenia.cms.model.CmsCommentEntry;
import com.norrenia.cms.model.CmsCommentPage;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The comments on the entry, a page at a time: the first page with the entry, the next ones from
 * loadMoreData. A page shorter than PAGE_SIZE is the last. A new comment (the bottom bar posts
 * ACTION_UPDATE_COMMENT on RxBus) reloads from the first page. Each first page posts a comment
 * total above 0 to the bottom bar (ChangeCommentNumber).
 */
public class CmsNewCommentView extends CmsCommentView implements ICmsContentView, LifecycleObserver {
    /**
     * Sent as the page size of each request. A last page holding exactly 10 rows still counts as
     * not last, and only the next page, with 0 rows, ends paging.
     */
    public static final int PAGE_SIZE = 10;
    public static final String ACTION_UPDATE_COMMENT = "com.ds.app.util.IntentConstants_ACTION_UPDTA_CMS_COMMEND";
    private final LinearLayout list;
    private final TextView tip;
    /**
     * Kept only so that onDestroy can stop the RxBus subscription. Until then, every
     * ACTION_UPDATE_COMMENT Intent triggers reload.
     */
    private final Disposable updateDisposable;
    private long cmsId;
    /**
     * Number of the last page shown; 0 means none yet. It moves forward only when a page arrives.
     */
    private int page;

    public CmsNewCommentView(Context context) {
        super(context);
        int padding = Util.dp2px(context, 16);
        setPadding(padding, padding / 2, padding, padding);
        TextView title = new TextView(context);
        title.setText("评论");
        title.setTextSize(16);
        addView(title);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        addView(list);
        tip = new TextView(context);
        tip.setTextColor(0xFF999999);
        tip.setPadding(0, padding / 2, 0, 0);
        addView(tip);
        // Only Intents whose action equals ACTION_UPDATE_COMMENT pass the filter, and each one
        // reloads the current cmsId from page 1.
        updateDisposable = RxBus.getInstance().toObserverable(Intent.class)
                .filter(intent -> ACTION_UPDATE_COMMENT.equals(intent.getAction()))
                .compose(Transformer.switchSchedulers())
                .subscribe(intent -> reload());
    }

    @Override
    public BlockType getType() {
        return BlockType.commentList;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        // cmsId is set before reload because loadMoreData reads it when it builds the request.
        cmsId = entry.getId();
        reload();
    }

    private void reload() {
        page = 0;
        loadMoreData();
    }

    public void loadMoreData() {
        // The observer captures next, so onSuccess knows which page it received. page itself
        // changes only on success, so after a failed request the same page number is requested
        // again.
        int next = page + 1;
        CmsDetailApi.getInstance().getComments(cmsId, next, PAGE_SIZE).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<CmsCommentPage>() {
                    @Override
                    protected void onSuccess(CmsCommentPage commentPage) {
                        List<CmsCommentEntry> comments = commentPage.getData();
                        // Old rows are removed only once page 1 has arrived, so a reload keeps the
                        // previous comments on screen until then.
                        if (next == 1) {
                            list.removeAllViews();
                            // A total of 0 is not posted, so the bottom bar keeps whatever count
                            // it already showed.
                            if (commentPage.getTotal() > 0) {
                                CmsContentBottomView.ChangeCommentNumber number = new CmsContentBottomView.ChangeCommentNumber();
                                number.cmsId = cmsId;
                                number.total = commentPage.getTotal();
                                RxBus.getInstance().post(number);
                            }
                        }
                        page = next;
                        for (CmsCommentEntry comment : comments) {
                            addComment(comment);
                        }
                        boolean last = comments.size() < PAGE_SIZE;
                        // The list holds two views per comment, so its child count is 0 only when
                        // no page has brought a row. For example, page 1 with 0 rows shows the
                        // empty text, while page 2 with 0 rows after 10 earlier ones shows the
                        // no-more text.
                        tip.setText(list.getChildCount() == 0 ? "暂无评论" : last ? "没有更多评论了" : "上拉加载更多");
                        // The listener hears getCommentDataSucceed after every successful page,
                        // and commentNoMoreData only after the last one.
                        if (commentListener != null) {
                            commentListener.getCommentDataSucceed();
                            if (last) {
                                commentListener.commentNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // A failure leaves page and the shown rows unchanged. The listener still
                        // gets getCommentDataSucceed here, but never commentNoMoreData.
                        super.onError(e);
                        if (commentListener != null) {
                            commentListener.getCommentDataSucceed();
                        }
                    }
                });
    }

    private void addComment(CmsCommentEntry comment) {
        TextView name = new TextView(getContext());
        // A comment without a user shows only the two spaces and the formatted create time.
        name.setText((comment.getUser() == null ? "" : comment.getUser().getNickname()) + "  " + CommonExtensionMethods.getTimeFormatText(comment.getCreate_time()));
        name.setTextColor(0xFF999999);
        name.setPadding(0, 24, 0, 4);
        list.addView(name);
        TextView text = new TextView(getContext());
        text.setText(comment.getText());
        text.setTextColor(0xFF333333);
        list.addView(text);
    }

    /**
     * Runs only if this view is added as an observer of a Lifecycle. It ends the RxBus
     * subscription, so later Intents no longer reload the list.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        updateDisposable.dispose();
    }
}
