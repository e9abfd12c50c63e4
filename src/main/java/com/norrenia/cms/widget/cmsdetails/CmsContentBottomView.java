/*
 * Shows the action bar under a CMS content detail page: a comment entry, comment, like, favorite
 * and share buttons, each with a counter. `setContentEntry` binds a `ContentCmsInfoEntry`;
 * `onClick` then routes each button to a `CmsApi` request (comment, like/cancel,
 * collect/uncollect) or to a share popup. On success, each request updates the entry or the
 * `isCollect` flag, redraws the matching icon and counter, and posts an event on `RxBus`. Comment
 * counts arrive the other way, through `ChangeCommentNumber` events posted on `RxBus`. That
 * subscription is made in the constructor and disposed when the view leaves the window.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenia.cms.R;
import com.norrenia.cms.api.CmsApi;
import com.norrenia.cms.business.details.CommentHelper;
import com.norrenia.cms.util.CmsExtensionMethods;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.ContentsShowModeBean;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.widget.MyToast;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Clicks do nothing until `setContentEntry` has been called, because every handler reads
 * `cmsInfoEntry`.
 */
public class CmsContentBottomView extends LinearLayout implements View.OnClickListener {


    /**
     * Event posted on the RxBus to update the comment count shown for a content.
     */
    public static class ChangeCommentNumber {
        /**
         * Id of the content whose count changed; events for any other id are ignored.
         */
        public long cmsId;
        /**
         * New comment total, shown through `setCommentNumber` with the same 99+ cap as the other
         * counters.
         */
        public long total;
    }

    TextView tvComment;
    ImageView imgComment;
    ImageView imgPrise;
    ImageView imgFavorite;
    ImageView imgShare;

    /**
     * Container of the like button and its counter, hidden as a whole when likes are disabled in
     * the session settings.
     */
    RelativeLayout priseRL;

    TextView commentNumberTxt;
    TextView priseNumberTxt;
    TextView favoriteNumberTxt;
    TextView shareNumberTxt;

    /**
     * Builds the comment input dialog opened from `tvComment`.
     */
    CommentHelper commentHelper;
    /**
     * Holds the bound content; the like handler mutates its attitude state and like count in
     * place.
     */
    ContentCmsInfoEntry cmsInfoEntry;

    /**
     * Receives clicks on `imgComment`; when it is null, that button does nothing.
     */
    View.OnClickListener commentClickListener;
    /**
     * Subscription to `ChangeCommentNumber` events, kept so `onDetachedFromWindow` can dispose it.
     */
    Disposable disposable;
    /**
     * Current favorite state; only `changeCollect` writes it, and the favorite click sends its
     * negation.
     */
    boolean isCollect;

    public void setCommentClickListener(View.OnClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * The entry must be stored before the other calls, because `setThumbUpUi` and
     * `setContentNumber` read `cmsInfoEntry`. The favorite state is fetched asynchronously, so the
     * favorite icon may update after this returns.
     */
    public void  setContentEntry(@Nonnull ContentCmsInfoEntry cmsInfoEntry){
        this.cmsInfoEntry = cmsInfoEntry;
        getCollectState(cmsInfoEntry.getId());
        setThumbUpUi(cmsInfoEntry.getAttitude_state() == 1);
        setContentNumber();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing here ends the `RxBus` subscription made in the constructor, so a detached view
        // stops receiving comment-count events. If the view is attached again, the subscription is
        // not recreated.
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public CmsContentBottomView(Context context) {
        this(context, null);
    }

    public CmsContentBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subscribes to `RxBus` before the layout is inflated. The lambda checks `cmsInfoEntry` for
     * null because events can arrive before any content is bound.
     */
    public CmsContentBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commentHelper = new CommentHelper(context);
        disposable = RxBus.getInstance().toObserverable(ChangeCommentNumber.class).subscribe(number->{
            if(cmsInfoEntry != null && number.cmsId == cmsInfoEntry.getId()) {
                setCommentNumber(number.total);
            }
        });
        LayoutInflater.from(context).inflate(R.layout.layout_cms_content_bottom, this, true);
        imgComment = findViewById(R.id.imgComment);
        imgPrise = findViewById(R.id.imgPrise);
        imgFavorite = findViewById(R.id.imgFavorite);
        imgShare = findViewById(R.id.imgShare);
        tvComment = findViewById(R.id.tvComment);
        priseRL = findViewById(R.id.prise_rl);

        // Each settings rule applies only when both the session and its settings model exist;
        // otherwise every comment and like control stays visible.
        if (AppApiManager.getInstance().getmSession() != null && AppApiManager.getInstance().getmSession().getSettingsModel() != null){
            if (!AppApiManager.getInstance().getmSession().getSettingsModel().isEnableCommentFunc()) {
                tvComment.setVisibility(View.INVISIBLE);
                imgComment.setVisibility(View.GONE);
            }

            // Comment mode 1 keeps the comment entry visible but dims it to half opacity and
            // disables it, so it ignores taps.
            if (AppApiManager.getInstance().getmSession().getSettingsModel().getCommentMode() == 1){
                tvComment.setAlpha(0.5f);
                tvComment.setEnabled(false);
            }

            if (!AppApiManager.getInstance().getmSession().getSettingsModel().isEnableLikeFunc()){
                priseRL.setVisibility(GONE);
            }
        }


        commentNumberTxt = findViewById(R.id.comment_numbertxt);
        priseNumberTxt = findViewById(R.id.prise_numbertxt);
        favoriteNumberTxt = findViewById(R.id.favorite_numbertxt);
        shareNumberTxt = findViewById(R.id.share_numbertxt);

        // Each counter's visibility comes from the show-mode bean. The counter methods also hide a
        // counter whose value is zero or less; only the like counter is shown again, when a like
        // lifts it above zero and the bean allows it.
        ContentsShowModeBean showModeBean = CoreApp.getInstance().getShowModeBean();
        if (showModeBean != null){
            commentNumberTxt.setVisibility(showModeBean.showContentCommentNumber() ? View.VISIBLE : View.GONE);
            priseNumberTxt.setVisibility(showModeBean.showContentLikeNumber() ? View.VISIBLE : View.GONE);
            favoriteNumberTxt.setVisibility(showModeBean.showContentCollectNumber() ? View.VISIBLE : View.GONE);
            shareNumberTxt.setVisibility(showModeBean.showContentShareNumber() ? View.VISIBLE : View.GONE);
        }

        // All five views share this listener; `onClick` tells them apart by comparing view
        // references.
        tvComment.setOnClickListener(this);
        imgComment.setOnClickListener(this);
        imgPrise.setOnClickListener(this);
        imgFavorite.setOnClickListener(this);
        imgShare.setOnClickListener(this);

    }

    /**
     * Chooses the selected or unselected like icon. The LUZHOU build uses its own drawables and no
     * tint; other builds also tint the icon and color the counter. The count is capped for
     * display: 150 shows "99+", 42 shows "42", and 0 hides the counter.
     */
    private void setThumbUpUi(boolean thumbUp){
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU ){
            if (thumbUp){
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_prise_select));
            }else{
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_prise));
            }
        }else{
            if (thumbUp){
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_prise_select));
                imgPrise.setColorFilter(getResources().getColor(R.color.public_purple_bkg));
                priseNumberTxt.setTextColor(getResources().getColor(R.color.public_purple_bkg));
            }else{
                imgPrise.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_prise));
                imgPrise.setColorFilter(null);
                priseNumberTxt.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }

        if (cmsInfoEntry.getLike_count() > 0){
            ContentsShowModeBean showModeBean = CoreApp.getInstance().getShowModeBean();
            if (showModeBean == null || showModeBean.showContentLikeNumber()) {
                priseNumberTxt.setVisibility(View.VISIBLE);
            }
            if (cmsInfoEntry.getLike_count() > 99){
                priseNumberTxt.setText("99+");
            }else {
                priseNumberTxt.setText(String.valueOf(cmsInfoEntry.getLike_count()));
            }
        }else {
            priseNumberTxt.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the same 99+ cap and hide-on-zero rule to the favorite and share counters. It does
     * nothing while no entry is bound.
     */
    private void setContentNumber(){
        if (cmsInfoEntry != null){
            if (cmsInfoEntry.getFavorite_count() > 0){
                if (cmsInfoEntry.getFavorite_count() > 99){
                    favoriteNumberTxt.setText("99+");
                }else {
                    favoriteNumberTxt.setText(String.valueOf(cmsInfoEntry.getFavorite_count()));
                }
            }else {
                favoriteNumberTxt.setVisibility(View.GONE);
            }

            if (cmsInfoEntry.getShare_count() > 0){
                if (cmsInfoEntry.getShare_count() > 99){
                    shareNumberTxt.setText("99+");
                }else {
                    shareNumberTxt.setText(String.valueOf(cmsInfoEntry.getShare_count()));
                }
            }else {
                shareNumberTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Guards every branch below, since they all read the bound entry.
        if (cmsInfoEntry == null)
            return;
        if (v == tvComment) {
            // `-1L` is passed as the referenced comment id for comments written from this bar. The
            // callback returns false without sending when the text is empty, and true after the
            // send has started.
            commentHelper.showCommendDialog(v, cmsInfoEntry.getId(), -1L, (refCommentId, extra, text) -> {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.toastNoContentCommendFunction(getContext());
                    return  false;
                }
                sendComment(refCommentId, text);
                // A content type of "video" is reported as `CMS_Video`; any other type is reported
                // as `CMS_News`. A missing user is reported with id 0.
                Constants.SOURCE_Content_TYPE type = cmsInfoEntry.getType().equals("video")?Constants.SOURCE_Content_TYPE.CMS_Video:Constants.SOURCE_Content_TYPE.CMS_News;
                DataCollectionManager.getDataCollection().comment(type, AppUserManager.getInstance().getUser()==null?0L:AppUserManager.getInstance().getUser().getUser().getId(), cmsInfoEntry.getId(), cmsInfoEntry.getTitle(),text);
                return true;
            });
        } else if (v == imgComment) {
            if (commentClickListener != null) {
                commentClickListener.onClick(v);
            }
        } else if (v == imgPrise) {
            if(AppUserManager.getInstance().checkLogin(getContext())){
                // Attitude state 1 means the user already likes this content, so the click cancels
                // the like; any other state sends a like. Nothing happens if `checkLogin` returns
                // false.
                boolean up = cmsInfoEntry.getAttitude_state() != 1;
                sendThumbUp(cmsInfoEntry.getId(), up);
            }
        } else if (v == imgFavorite) {
            if(AppUserManager.getInstance().checkLogin(getContext())){
                // Sends the opposite of the current `isCollect` value. A failed request leaves the
                // flag unchanged, so the next click repeats the same request.
                collect(cmsInfoEntry.getId(), !isCollect);
            }
        } else if (v == imgShare) {
            // The report model, built from the content id and title, is handed to the share popup
            // along with the share text. The popup's delete option is hidden before it is shown.
            ReportModel reportModel = new ReportModel(ReportType.cms_content, cmsInfoEntry.getId(), cmsInfoEntry.getTitle());
            BlackNumSharePopupWindow window = new BlackNumSharePopupWindow(getContext(), true, cmsInfoEntry.getTitle(), cmsInfoEntry.getThumb(), cmsInfoEntry.getPublish_time(), cmsInfoEntry.getId(), reportModel, CmsExtensionMethods.getShareContent(cmsInfoEntry), null);
            window.showShareLayout();
            window.setDeleteVisible(false);
            window.show(v);
        }
    }

    /**
     * Sends the comment to the bound content, with the reference id as `ref_comment_id` in the
     * request body, together with the comment text.
     */
    private void sendComment(long refCommentId, String text) {
        Map<String, Object> map = new HashMap<>();
        map.put("ref_comment_id", refCommentId);
        map.put("text", text);

        CmsApi.getInstance().sendComment(cmsInfoEntry.getId(), map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    // Picks the toast from the comment mode of the content's column, looked up by
                    // column id. It then posts an `Intent` on `RxBus` so that other subscribers
                    // can react to the new comment.
                    @Override
                    protected void onSuccess(String s) {
                        // comment mode 3: comments are reviewed before they are shown
                        if (ColumnBasicListManager.getInstance().findEntryById(cmsInfoEntry.getColumn_id()).getComment_mode() == 3) {
                            ToastUtils.toastCommendWaitExmainFunction(getContext());
                        }else{
                            new MyToast(getContext(), true, "评论成功").show();
                        }
                        RxBus.getInstance().post(new Intent(CmsNewCommentView.ACTION_UPDATE_COMMENT));


                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Shows a failure toast after the base observer's own error handling.
                        new MyToast(getContext(), false, "评论失败").show();
                    }
                });

    }

    /**
     * Chooses the like or the cancel-like request by `up`. The response body is not read; only
     * success or failure is used.
     */
    private void sendThumbUp(long cmsId, boolean up){
        (up ? CmsApi.getInstance().contenttLike(cmsId) : CmsApi.getInstance().contentCancelLike(cmsId))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Skips all UI and state work when the view no longer has a context.
                        if(getContext() == null)
                            return;
                        String text = up ? "点赞成功" : "取消点赞成功";
                        new MyToast(getContext(), true, text).show();

                        // Updates the entry locally instead of reloading it. For example, liking
                        // content with 5 likes sets the state to 1 and the count to 6; cancelling
                        // then restores state 0 and a count of 5.
                        if(up){
                            cmsInfoEntry.setAttitude_state( 1);
                            cmsInfoEntry.setLike_count(cmsInfoEntry.getLike_count()+1);
                        }else{
                            cmsInfoEntry.setAttitude_state( 0);
                            cmsInfoEntry.setLike_count(cmsInfoEntry.getLike_count()-1);
                        }

                        RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_ACTION_UPDTA_ATTITUDES"));
                        // Must run after the count update above, because `setThumbUpUi` redraws
                        // the counter from `cmsInfoEntry`.
                        setThumbUpUi(up);
                        Constants.SOURCE_Content_TYPE type = cmsInfoEntry.getType().equals("video")?Constants.SOURCE_Content_TYPE.CMS_Video:Constants.SOURCE_Content_TYPE.CMS_News;
                        DataCollectionManager.getDataCollection().thumbsUp(type, AppUserManager.getInstance().getUser()==null?0L:AppUserManager.getInstance().getUser().getUser().getId(), cmsId, cmsInfoEntry.getTitle(),up ? Constants.STATUS.TRUE : Constants.STATUS.FALSE);
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the entry keeps its old attitude state and like count, so the
                        // icon is left as it was.
                        super.onError(ex);
                        if(getContext() == null)
                            return;
                        String text = up ? "点赞失败" : "取消点赞失败";
                        new MyToast(getContext(), false, text).show();
                    }
                });
    }

    /**
     * On success it shows a toast, posts a relation-change `Intent` on `RxBus`, updates the
     * favorite state and reports the action to data collection.
     */
    private void collect(long cmsId, boolean collect) {
        CmsApi.getInstance().cmsCollect(cmsId, collect)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (getContext() == null)
                            return;
                        String text = collect ? "收藏成功" : "取消收藏成功";
                        new MyToast(getContext(), true, text).show();
                        RxBus.getInstance().post(new Intent("com.norrenia.core.common.uset.raltion"));

                        // Storing the new state here makes the next favorite click send the
                        // reverse request.
                        changeCollect(collect);
                        Constants.SOURCE_Content_TYPE type = cmsInfoEntry.getType().equals("video")?Constants.SOURCE_Content_TYPE.CMS_Video:Constants.SOURCE_Content_TYPE.CMS_News;
                        DataCollectionManager.getDataCollection().collect(type, AppUserManager.getInstance().getUser()==null?0L:AppUserManager.getInstance().getUser().getUser().getId(), cmsId, cmsInfoEntry.getTitle(), collect ? Constants.STATUS.TRUE : Constants.STATUS.FALSE);

                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        if (getContext() == null)
                            return;
                        String text = collect ? "收藏失败" : "取消收藏失败";
                        // A failure toast is shown; `isCollect` and the icon keep their previous
                        // values.
                        new MyToast(getContext(), false, text).show();
                    }
                });
    }

    private void getCollectState(long cmsId) {
        // No request is made for a logged-out user, so the favorite icon stays as the layout draws
        // it.
        if(AppUserManager.getInstance().isLogin()){
            CmsApi.getInstance().getCollectState(cmsId)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            // The raw response counts as collected whenever it contains the
                            // substring "true". Only that case calls `changeCollect`; any other
                            // response leaves `isCollect` and the icon unchanged.
                            boolean collect = s.contains("true");
                            if(collect){
                                changeCollect(collect);
                            }
                        }

                        @Override
                        protected boolean isHideToast() {
                            return true;
                        }
                    });
        }
    }

    /**
     * Records the state for the next click and chooses the matching favorite icon, with separate
     * drawables for the LUZHOU build.
     */
    private void changeCollect(boolean isCollect){
        this.isCollect = isCollect;
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU ){
            if (isCollect){
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_favorite_select));
            }else{
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.luzhou_cms_detail_favorite));
            }
        }else{
            if (isCollect){
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_favorite_select));
            }else{
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_cms_detail_favorite));
            }
        }
    }

    /**
     * Called only from the `ChangeCommentNumber` subscription. It uses the same cap as the other
     * counters: 120 shows "99+", 7 shows "7", and 0 or less hides the counter.
     */
    private void setCommentNumber(long number){
        if (number > 0){
            if (number > 99){
                commentNumberTxt.setText("99+");
            }else {
                commentNumberTxt.setText(String.valueOf(number));
            }
        }else {
            commentNumberTxt.setVisibility(View.GONE);
        }
    }
}
