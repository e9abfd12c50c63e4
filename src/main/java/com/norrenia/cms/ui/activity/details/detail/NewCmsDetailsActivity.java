/*
 * Shows one CMS article or video as a vertical stack of block views inside a
 * ConsecutiveScrollerLayout, with a header and a bottom bar around it. initView reads the id and
 * video flag that startAct put in the intent. It builds one view per entry of blockTypes, in that
 * order, and asks the presenter for the detail data. The presenter answers through setDetailView,
 * which hands the entry to the header, the bottom bar and every ICmsContentView child, and applies
 * gray mode. Comment paging runs from the refresh layout's load-more to the comment view, and
 * onDestroy reports reading time and closes the share subscription opened in initView.
 */
package com.norrenia.cms.ui.activity.details.detail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import com.norrenia.cms.R;
import com.norrenia.cms.util.CmsExtensionMethods;
import com.norrenia.cms.widget.CmsDetailVideo;
import com.norrenia.cms.widget.SegmentListView;
import com.norrenia.cms.widget.cmsdetails.CmsCenterShareView;
import com.norrenia.cms.widget.cmsdetails.CmsCommentView;
import com.norrenia.cms.widget.cmsdetails.CmsContentAdBottom;
import com.norrenia.cms.widget.cmsdetails.CmsContentAdCenter;
import com.norrenia.cms.widget.cmsdetails.CmsContentAdTop;
import com.norrenia.cms.widget.cmsdetails.CmsContentAttachment;
import com.norrenia.cms.widget.cmsdetails.CmsContentBottomView;
import com.norrenia.cms.widget.cmsdetails.CmsContentGuide;
import com.norrenia.cms.widget.cmsdetails.CmsContentHeader;
import com.norrenia.cms.widget.cmsdetails.CmsContentInfo;
import com.norrenia.cms.widget.cmsdetails.CmsContentRecommend;
import com.norrenia.cms.widget.cmsdetails.CmsContentUserInfo;
import com.norrenia.cms.widget.cmsdetails.CmsContentWeb;
import com.norrenia.cms.widget.cmsdetails.CmsNewCommentView;
import com.norrenia.cms.widget.cmsdetails.CmsRecommendColumnName;
import com.norrenia.cms.widget.cmsdetails.CmsReferTitleView;
import com.norrenia.cms.widget.cmsdetails.ICmsContentView;
import com.norrenia.cms.widget.cmsdetails.admireAuthor.CmsAdmireAuthorView;
import com.norrenia.core.CoreApp;
import com.norrenia.core.base.mvp.activity.BaseMvpActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.app_config.BuildApkCheckManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.GrayManager;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.core.utils.ThreadDispatchUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.core.utils.UtilHelp;
import com.norrenia.core.widget.CmsErrorView;
import com.norrenia.core.widget.FrontCheckPopupWindow;
import com.norrenia.core.widget.LoadingView;
import com.norrenia.core.widget.MyToast;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.modulecommon.report.model.ReportType;
import com.norrenia.thirdloginandshare.ShareCallBackEvent;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ds.datacolleciton.constant.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class NewCmsDetailsActivity extends BaseMvpActivity<NewCmsDetailsPresenter> implements NewCmsDetailsContract.View, CmsContentWeb.WebListener, SegmentListView.OnItemClickListener, CmsCommentView.CommentListener, CmsContentHeader.HeaderOuterListener, OnLoadMoreListener {


    /**
     * Intent extra keys that startAct writes and initView reads back: the content id as a long and
     * the video flag as a boolean.
     */
    public static String CMS_DETAIL_ID = "cms_detail_id";
    public static String CMS_DETAIL_TYPE = "cms_detail_type";

    ConstraintLayout container;
    CmsContentHeader contentHeader;
    SmartRefreshLayout refreshLayout;
    ConsecutiveScrollerLayout contentBody;
    CmsContentBottomView contentBottom;
    FrameLayout bigVideoFl;
    CmsDetailVideo detailVideo;
    CmsContentWeb contentWeb;

    /**
     * Current web text zoom in percent. It is handed to the font popup the first time that popup
     * is built, and the popup's callback changes it.
     */
    private int mAgentWebTextZoom = 100;
    private FrontCheckPopupWindow frontCheckPopupWindow;

    boolean isVideo;
    /**
     * Time in milliseconds when initView started loading. -1 means either not started yet or
     * already reported by onDestroy, so reading time is sent at most once.
     */
    long requstStartTime = -1L;
    ContentCmsInfoEntry cmsInfoEntry;
    long cmsId;
    CmsNewCommentView cmsCommentView;

    LoadingView loadingView;
    CmsErrorView errorView;


    private Disposable shareSubscription;

    /**
     * An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added only in
     * that case; an Activity context starts the screen in its current task.
     */
    public static void startAct(Context context, boolean isVideo, long id) {
        Intent i = new Intent(context, NewCmsDetailsActivity.class);
        i.putExtra(CMS_DETAIL_ID, id);
        i.putExtra(CMS_DETAIL_TYPE, isVideo);
        if (context instanceof Application) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * Order of the block views from top to bottom in contentBody; initView creates them in exactly
     * this sequence. Entries whose view is disabled produce null and are left out without leaving
     * a gap.
     */
    BlockType[] blockTypes = {BlockType.video, BlockType.AdTop, BlockType.referTitle, BlockType.info, BlockType.userInfo,
            BlockType.recommendColumnName, BlockType.guide, BlockType.segment, BlockType.web, BlockType.bottomInfo,
            BlockType.attachment, BlockType.AdCenter, BlockType.admireAuthor, BlockType.recommendList,
            BlockType.AdBottom, BlockType.commentList};


    /**
     * For the YIBIN build the block order is replaced so that userInfo comes after web instead of
     * after info. initView repeats the same check before it builds the blocks, so that order holds
     * whichever of the two runs first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN) {
            blockTypes = new BlockType[]{BlockType.video, BlockType.AdTop, BlockType.referTitle, BlockType.info,
                    BlockType.recommendColumnName, BlockType.guide, BlockType.segment, BlockType.web, BlockType.userInfo,
                    BlockType.bottomInfo, BlockType.attachment, BlockType.AdCenter, BlockType.admireAuthor, BlockType.recommendList,
                    BlockType.AdBottom, BlockType.commentList};
        }
    }

    /**
     * Portrait clears the window's fullscreen flag and any other orientation sets it, so the
     * status bar hides while the video plays in landscape. Any exception thrown here is swallowed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by the presenter once the detail data is loaded; a null entry changes nothing. The
     * entry is kept in cmsInfoEntry, which the share, analytics and toast code all read later.
     */
    @Override
    public void setDetailView(ContentCmsInfoEntry infoEntry) {
        if (infoEntry != null) {
            this.cmsInfoEntry = infoEntry;
            contentHeader.setContentEntry(infoEntry);
            contentBottom.setContentEntry(infoEntry);
            // A non-video entry with exactly one video group, when checkCmsVideoSuspend allows it,
            // has its video block moved from the top to just above the web body. The web view's
            // index is read after the removal. For example, if web sits at index 5 once the video
            // is removed, the video goes in at 5 and web moves to 6. If there is no web view, the
            // video stays detached.
            if (!"video".equals(infoEntry.getType()) && infoEntry.getVideoGroups() != null && infoEntry.getVideoGroups().size() == 1) {
                if (BuildApkCheckManager.checkCmsVideoSuspend()) {

                    if (detailVideo != null) {
                        contentBody.removeView(detailVideo);
                        int index = contentBody.indexOfChild(contentWeb);
                        if (index != -1) {
                            contentBody.addView(detailVideo, index);
                        }
                    }
                }
            }

            // Gray applies when gray_mode is 1, or when it is 0 and global gray is on. The
            // window's decor is then ungrayed and only the header and bottom bar are grayed, so
            // the body children can be handled one by one below.
            if ((GrayManager.getInstance().isGlobalGray() && infoEntry.getGray_mode() == 0) || infoEntry.getGray_mode() == 1) {
                GrayManager.getInstance().setNoGrayGlobal(getWindow().getDecorView());
                GrayManager.getInstance().setGrayGlobal(contentHeader);
                GrayManager.getInstance().setGrayGlobal(contentBottom);
            }

            // Every child of contentBody that implements ICmsContentView receives the entry. The
            // ad blocks then swap the 102dp placeholder height they got in initView for the height
            // they report after reading the entry.
            for (int i = 0; i < contentBody.getChildCount(); i++) {
                View childView = contentBody.getChildAt(i);
                if (childView instanceof ICmsContentView) {
                    ((ICmsContentView) childView).setContentEntry(infoEntry);
                    if (childView instanceof CmsContentAdTop || childView instanceof CmsContentAdCenter || childView instanceof CmsContentAdBottom) {
                        CmsContentAdTop cmsContentAdTop = (CmsContentAdTop) childView;
                        ViewGroup.LayoutParams layoutParams = cmsContentAdTop.getLayoutParams();
                        layoutParams.height = cmsContentAdTop.getAdHeight();
                        childView.setLayoutParams(layoutParams);
                    }
                }
                // Per-child gray: gray_mode 0 grays the child, 1 applies the layer gray type, and
                // any other value clears gray from the whole window decor.
                if (infoEntry.getGray_mode() == 0) {
                    GrayManager.getInstance().setGrayGlobal(childView);
                } else if (infoEntry.getGray_mode() == 1) {
                    GrayManager.getInstance().setLayerGrayType(childView);
                } else {
                    GrayManager.getInstance().setNoGrayGlobal(getWindow().getDecorView());
                }
            }

        }
    }

    /**
     * The YIBIN order check runs again here because the block loop below depends on blockTypes. If
     * no extras arrive, cmsId stays 0 and isVideo stays false, and the request is still sent with
     * those values.
     */
    @Override
    protected void initView() {
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN) {
            blockTypes = new BlockType[]{BlockType.video, BlockType.AdTop, BlockType.referTitle, BlockType.info,
                    BlockType.recommendColumnName, BlockType.guide, BlockType.segment, BlockType.web, BlockType.userInfo,
                    BlockType.bottomInfo, BlockType.attachment, BlockType.AdCenter, BlockType.admireAuthor, BlockType.recommendList,
                    BlockType.AdBottom, BlockType.commentList};
        }
        super.initView();
        initRegister();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cmsId = bundle.getLong(CMS_DETAIL_ID);
            isVideo = bundle.getBoolean(CMS_DETAIL_TYPE);
        }
        // Start of the reading-time measurement that onDestroy turns into seconds.
        requstStartTime = System.currentTimeMillis();
        container = findViewById(R.id.container);
        initHeader();

        refreshLayout = findViewById(R.id.refresh_layout);
        contentBody = findViewById(R.id.content_body);
        contentBottom = findViewById(R.id.content_bottom);
        // The bottom bar's comment button scrolls the body to the comment block. That block exists
        // only when comments are enabled, so otherwise the click does nothing.
        contentBottom.setCommentClickListener(v -> {
            if (cmsCommentView != null) {
                contentBody.scrollToChild(cmsCommentView);
            }
        });

        bigVideoFl = findViewById(R.id.cmsDetailBigVideoFl);
        // Pull-to-refresh is turned off; the refresh layout is used only for load-more paging of
        // comments.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        // Resizes the sticky video as it sticks and unsticks. While stuck it takes the full width
        // at 16:9 with no margins. When released it keeps 30dp on each side and its height comes
        // from the narrower width. On a 1080px screen at density 3: stuck is 1080*9/16 = 607px;
        // released is (1080-180)*9/16 = 506px with 90px margins.
        ConsecutiveScrollerLayout.OnStickyChangeListener defaultOnStickyChangeListener = (preStickView, currentStickView) -> {
            int screenWidth = UtilHelp.getScreenWidth(NewCmsDetailsActivity.this);
            UtilHelp.getScreenWidth(NewCmsDetailsActivity.this);
            if (currentStickView != null) {
                ConsecutiveScrollerLayout.LayoutParams layoutParams = (ConsecutiveScrollerLayout.LayoutParams) currentStickView.getLayoutParams();
                layoutParams.height = (int) (screenWidth * 9.0 / 16);
                layoutParams.setMargins(0, 0, 0, 0);
                currentStickView.setLayoutParams(layoutParams);

            } else if (preStickView != null) {
                ConsecutiveScrollerLayout.LayoutParams layoutParams = (ConsecutiveScrollerLayout.LayoutParams) preStickView.getLayoutParams();
                layoutParams.height = (int) ((screenWidth - Util.dp2px(NewCmsDetailsActivity.this, 30 * 2)) * 9.0 / 16);
                layoutParams.setMargins(Util.dp2px(NewCmsDetailsActivity.this, 30), 0, Util.dp2px(NewCmsDetailsActivity.this, 30), 0);
                preStickView.setLayoutParams(layoutParams);
            }
        };
        contentBody.setOnStickyChangeListener(defaultOnStickyChangeListener);
        // Each view is created once and registered as a lifecycle observer if it implements
        // LifecycleObserver. The video is added as the sticky child at a full-width 16:9 height.
        // Ads get a 102dp placeholder height until setDetailView resizes them, and every other
        // block wraps its content.
        for (BlockType blockType : blockTypes) {
            View blockView = createContentView(blockType);
            if (blockView != null) {
                if (blockView instanceof LifecycleObserver) {
                    getLifecycle().addObserver((LifecycleObserver) blockView);
                }

                if (blockView instanceof CmsDetailVideo) {
                    int height = (int) (UtilHelp.getScreenWidth(NewCmsDetailsActivity.this) * 9.0 / 16);
                    ConsecutiveScrollerLayout.LayoutParams layoutParams = new ConsecutiveScrollerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.isSticky = true;
                    contentBody.addView(blockView, layoutParams);
                } else if (blockView instanceof CmsContentAdTop || blockView instanceof CmsContentAdCenter || blockView instanceof CmsContentAdBottom) {
                    contentBody.addView(blockView, LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(this, 102));
                } else {
                    contentBody.addView(blockView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }
        // The detail request goes out only after every block view exists, because setDetailView
        // walks contentBody's children.
        presenter.getDetailData(isVideo, cmsId);
        // Two seconds after loading starts, the entry visit is reported with the start flag true,
        // as CMS_Video when the type is "video" and as CMS_News otherwise. If the entry has not
        // arrived by then, no start visit is sent; onDestroy still sends the end visit if the
        // entry arrives later.
        ThreadDispatchUtil.dispatch_after(new Runnable() {
            @Override
            public void run() {
                if (cmsInfoEntry != null) {
                    Constants.SOURCE_Content_TYPE s_content_type;
                    if (cmsInfoEntry.getType().equals("video")) {
                        s_content_type = Constants.SOURCE_Content_TYPE.CMS_Video;
                    } else {
                        s_content_type = Constants.SOURCE_Content_TYPE.CMS_News;
                    }
                    visitNewsInfo(s_content_type,
                            cmsId,
                            cmsInfoEntry.getTitle(),
                            cmsInfoEntry.getColumn_name(), true);

                    pageInfoVisit(s_content_type, cmsId,
                            cmsInfoEntry.getTitle(),
                            cmsInfoEntry.getColumn_id(),
                            cmsInfoEntry.getColumn_name(), true, "");
                }
            }
        }, 2000);

    }

    /**
     * The header observes the activity lifecycle, and its outer listener is this activity, which
     * receives showMoreAndShare.
     */
    private void initHeader() {
        contentHeader = findViewById(R.id.content_header);
        getLifecycle().addObserver(contentHeader);
        WeakReference weakReference = new WeakReference<>(this);
        contentHeader.setOuterListener((CmsContentHeader.HeaderOuterListener) weakReference.get());
    }

    /**
     * Listens for share results on RxBus. The toast appears only when an entry is loaded,
     * isThirdLogin is false and the share succeeded. onDestroy disposes the subscription.
     */
    private void initRegister() {
        shareSubscription = RxBus.getInstance().toObserverable(ShareCallBackEvent.class).subscribe(shareCallBackEvent -> {
            if (shareCallBackEvent != null && cmsInfoEntry != null) {
                ThreadDispatchUtil.dispatch_after(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
                if (!CoreApp.getInstance().isThirdLogin && shareCallBackEvent.isShareSuccess()) {
                    new MyToast(NewCmsDetailsActivity.this, true, "分享成功").show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cms_new_details;
    }

    @Override
    protected NewCmsDetailsPresenter getPresenter() {
        return new NewCmsDetailsPresenter();
    }

    /**
     * Turns off load-more so the footer stops asking for further comment pages.
     */
    @Override
    public void commentNoMoreData() {
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Ends both refresh and load-more states after a page of comments has been loaded, and turns
     * load-more back on, which onLoadMore switched off while the page was on its way.
     */
    @Override
    public void getCommentDataSucceed() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Builds the view for one block type, or returns null when the block is switched off for this
     * build, session or API level. The web, video and comment cases also store their views in
     * fields that the back key, segment clicks, load-more and the comment button rely on.
     */
    private View createContentView(BlockType blockType) {
        switch (blockType) {
            case web:
                contentWeb = new CmsContentWeb(this);
                contentWeb.setWebListener(this);
                return contentWeb;
            case info:
                return new CmsContentInfo(this);
            case video:
                detailVideo = new CmsDetailVideo(this);
                // LIANGDU builds pad the video 16dp on each side for non-video content, so it
                // lines up with the article body.
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LIANGDU && !isVideo) {
                    int padding = Util.dp2px(this, 16);
                    detailVideo.setPadding(padding, 0, padding, 0);
                }
                return detailVideo;
            case segment:
                SegmentListView segmentListView = new SegmentListView(this);
                segmentListView.setOnItemClickListener(this);
                return segmentListView;
            case referTitle:
                return new CmsReferTitleView(this);
            case AdBottom:
                return new CmsContentAdBottom(this);
            case AdCenter:
                return new CmsContentAdCenter(this);
            case AdTop:
                return new CmsContentAdTop(this);
            case attachment:
                return new CmsContentAttachment(this);
            case userInfo:
                // The author info block is built only for the DAZHOU and YIBIN builds.
                if (AppBuildManager.getInstance().getBuildApk() == BuildApk.DAZHOU || AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN) {
                    return new CmsContentUserInfo(this);
                }
                return null;
            case centerShare:
                return new CmsCenterShareView(this);
            case commentList:
                // The comment block needs a session whose settings enable comments. Without one
                // cmsCommentView stays null, and onLoadMore and the comment button fall back to
                // doing nothing.
                if (AppApiManager.getInstance().getmSession() != null && (AppApiManager.getInstance().getmSession().getSettingsModel() != null && AppApiManager.getInstance().getmSession().getSettingsModel().isEnableCommentFunc())) {
                    cmsCommentView = new CmsNewCommentView(this);
                    cmsCommentView.setCommentListener(this);
                    return cmsCommentView;
                }
                return null;
            case admireAuthor:
                // The gift block is likewise built only when the session settings enable gifts.
                if (AppApiManager.getInstance().getmSession() != null && AppApiManager.getInstance().getmSession().getSettingsModel() != null && AppApiManager.getInstance().getmSession().getSettingsModel().isEnableGiftFunc()) {
                    return new CmsAdmireAuthorView(this);
                }
                return null;
            case recommendList:
                // The recommendation list is built only on API 24 (N) or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return new CmsContentRecommend(this);
                }
                return null;
            case recommendColumnName:
                 return new CmsRecommendColumnName(this);
            case guide:
                return new CmsContentGuide(this);

        }
        return null;
    }

    /**
     * When the web body starts loading, the loading and error overlays are hidden.
     */
    @Override
    public void onPageStart(String url) {
        showNormalView();
    }

    /**
     * When the page finishes, the page's text is handed to the header through setBodyString.
     */
    @Override
    public void onPageFinished(String text) {
        if (contentHeader != null) {
            contentHeader.setBodyString(text);
        }
    }

    /**
     * Tapping a segment plays that segment's version URL in the video block, if one exists.
     */
    @Override
    public void onItemClick(ContentCmsInfoEntry.VideosBean videosBean) {
        if (detailVideo != null) {
            detailVideo.start(videosBean.getVersions().getUrl());
        }
    }

    /**
     * With a comment view, the next page is requested and load-more is switched off right away
     * through commentNoMoreData. Without one, the footer's loading state is simply ended so it
     * does not stay spinning.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (cmsCommentView != null) {
            cmsCommentView.loadMoreData();
            commentNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * The error view is created once, on first use, and laid over the whole container. Its retry
     * button repeats the same detail request with the stored id and type, and any loading view is
     * hidden.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        if (errorView == null) {
            errorView = new CmsErrorView(this);
            errorView.setRetryClickListener(view -> presenter.getDetailData(isVideo, cmsId));
            container.addView(errorView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both overlays, but only those that have already been created.
     */
    @Override
    public void showNormalView() {
        super.showNormalView();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The loading view is created lazily and laid over the container like the error view, and it
     * hides the error view while shown.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            container.addView(loadingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        loadingView.setVisibility(View.VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

    }


    /**
     * Back first leaves video fullscreen, then goes back in the web view's history. Only when
     * neither consumes the key does the activity handle it normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailVideo != null && detailVideo.exitFullScreen()) {
                return true;
            }
            if (contentWeb != null && contentWeb.onKeyDown()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Reading time is sent only for a logged-in user, in whole seconds: 95,400ms gives 95. The
     * content kind is 2 for video and 1 otherwise. The start time is then reset to -1.
     */
    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(AppUserManager.getInstance().getCurrentToken()) && requstStartTime != -1) {
            long stayTime = (System.currentTimeMillis() - requstStartTime) / 1000;
            presenter.getContentsRead(cmsId, stayTime, isVideo ? 2 : 1);
            requstStartTime = -1;
        }
        super.onDestroy();

        // The closing visit mirrors the delayed start visit in initView, with the start flag
        // false.
        if (cmsInfoEntry != null) {
            Constants.SOURCE_Content_TYPE s_content_type;
            if (cmsInfoEntry.getType().equals("video")) {
                s_content_type = Constants.SOURCE_Content_TYPE.CMS_Video;
            } else {
                s_content_type = Constants.SOURCE_Content_TYPE.CMS_News;
            }
            visitNewsInfo(s_content_type,
                    cmsId,
                    cmsInfoEntry.getTitle(),
                    cmsInfoEntry.getColumn_name(),
                    false);

            pageInfoVisit(s_content_type,
                    cmsId,
                    cmsInfoEntry.getTitle(),
                    cmsInfoEntry.getColumn_id(),
                    cmsInfoEntry.getColumn_name(), false, "");

        }
        if (shareSubscription != null) {
            shareSubscription.dispose();
        }
    }


    /**
     * Builds the popup from the stored cmsInfoEntry field rather than the entry passed in, so it
     * needs setDetailView to have run first. The delete item is hidden and the refresh callback
     * does nothing.
     */
    @Override
    public void showMoreAndShare(ContentCmsInfoEntry cmsInfoEntry, View anchorView) {
        ReportModel reportModel = new ReportModel(ReportType.cms_content, this.cmsInfoEntry.getId(), this.cmsInfoEntry.getTitle());
        BlackNumSharePopupWindow blackNumSharePopupWindow = new BlackNumSharePopupWindow(NewCmsDetailsActivity.this, true,
                this.cmsInfoEntry.getTitle(), this.cmsInfoEntry.getThumb(), this.cmsInfoEntry.getPublish_time(), this.cmsInfoEntry.getId(), reportModel, CmsExtensionMethods.getShareContent(this.cmsInfoEntry), null);
        blackNumSharePopupWindow.setDeleteVisible(false);
        blackNumSharePopupWindow.setOnRefreshClickListenter(new BlackNumSharePopupWindow.OnRefreshClickListenter() {
            @Override
            public void onRefreshClick() {

            }
        });
        // The font popup is built once, seeded with the current zoom, and reused on later taps.
        // Its index maps -1 to 75, 0 to 100, 1 to 150 and 2 to 200 percent on the web view. The
        // value is then saved under "AgentWebTextZoom"; any other index leaves the zoom unchanged
        // but still saves it.
        blackNumSharePopupWindow.setOnFrontBottonClickListenter(new BlackNumSharePopupWindow.OnFrontBottonClickListenter() {
            @Override
            public void onFrontClick() {
                if (frontCheckPopupWindow == null) {
                    frontCheckPopupWindow = new FrontCheckPopupWindow(NewCmsDetailsActivity.this, mAgentWebTextZoom);
                    frontCheckPopupWindow.setOnFrontCheckListenter(new FrontCheckPopupWindow.OnFrontCheckListenter() {
                        @Override
                        public void frontCheck(int index) {
                            if (index == -1) {
                                mAgentWebTextZoom = 75;
                                contentWeb.getSettings().setTextZoom(75);
                            } else if (index == 0) {
                                mAgentWebTextZoom = 100;
                                contentWeb.getSettings().setTextZoom(100);
                            } else if (index == 1) {
                                mAgentWebTextZoom = 150;
                                contentWeb.getSettings().setTextZoom(150);
                            } else if (index == 2) {
                                mAgentWebTextZoom = 200;
                                contentWeb.getSettings().setTextZoom(200);
                            }
                            SPUtils.put("AgentWebTextZoom", mAgentWebTextZoom);

                        }
                    });
                }

                if (frontCheckPopupWindow != null) {
                    frontCheckPopupWindow.show(anchorView);
                }
            }
        });
        blackNumSharePopupWindow.show(anchorView);
    }
}
