/*
 * Shows the title block of a detail screen: title, an info line built from source, publish time,
 * IP location and view count, an optional subtitle, and a complete-video link. setContentEntry
 * fills every field and chooses per-build fonts and formats through AppBuildManager. An RxBus
 * subscription made in the constructor shows the complete-video link when a SegmentListDataEvent
 * for the same content id has segments. onDestroy disposes of that subscription when the view is
 * registered as a lifecycle observer.
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.cms.R;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.cms.ui.activity.details.detail.event.SegmentListDataEvent;
import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.model.ContentsShowModeBean;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.StringUtil;
import com.norrenia.core.utils.Util;
import com.norrenia.core.utils.UtilHelp;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;
import com.norrenia.modulecommon.util.CommonExtensionMethods;
import com.ds.http.interceptor.Transformer;

import io.reactivex.disposables.Disposable;

public class CmsContentInfo extends FrameLayout implements ICmsContentView, LifecycleObserver {

    TextView textTitle;
    TextView textSubTitle;
    TextView textInfo;
    TextView textGuide;
    TextView textCompleteVideo;
    ContentCmsInfoEntry cmsInfoEntry;
    /**
     * Holds the RxBus subscription so onDestroy can release it.
     */
    Disposable segmentDisposable;

    public CmsContentInfo(Context context) {
        this(context, null);
    }

    public CmsContentInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmsContentInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The subscription is made before inflation. This works because the handler touches
        // textCompleteVideo only after setContentEntry has set cmsInfoEntry, and by then the views
        // exist.
        initRegister();
        LayoutInflater.from(context).inflate(R.layout.layout_cms_content_info, this, true);
        textTitle = findViewById(R.id.tv_title);
        textSubTitle = findViewById(R.id.tv_sub_title);
        textInfo = findViewById(R.id.tv_info);
        // For the YAAN build only, adds 16 dp of bottom padding under the info line.
        if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN){
            textInfo.setPadding(0, 0, 0, Util.dp2px(context, 16.0F));
        }
        textGuide = findViewById(R.id.tv_guide);
        textCompleteVideo = findViewById(R.id.tv_complete_video);
        textCompleteVideo.setOnClickListener(v -> {
        });
    }

    public void setTextTitle(String title) {
        textTitle.setText(title);
        // Title styling depends on the build: a larger size for LUXIAN, a colour and font for
        // NANCHONG and YINGSHAN, a different font for YAAN, and the layout defaults for all
        // others.
        if(AppBuildManager.getInstance().getBuildApk() == BuildApk.LUXIAN){
            textTitle.setTextSize(20);
        } else if(AppBuildManager.getInstance().getBuildApk() == BuildApk.NANCHONG || AppBuildManager.getInstance().getBuildApk() == BuildApk.YINGSHAN){
            textTitle.setTextColor(getContext().getResources().getColor(R.color.black_33));
            textTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.fztysjw_font), Typeface.NORMAL);
        } else if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YAAN){
            textTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.fzbysk_font), Typeface.NORMAL);
        }
        // StringUtil.autoSplitText is run after layout, when the TextView has been measured.
        textTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the split runs once per setTextTitle call.
                textTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String dealText = StringUtil.autoSplitText(textTitle);
                if (!TextUtils.isEmpty(dealText) && AppBuildManager.getInstance().getBuildApk() != BuildApk.YIBIN){
                    textTitle.setText(dealText);
                }
            }
        });
    }

    private void initRegister() {
        segmentDisposable = RxBus.getInstance().toObserverable(SegmentListDataEvent.class).
                compose(Transformer.switchSchedulers()).subscribe(segmentListDataEvent -> {
            if (cmsInfoEntry != null) {
                // The ids are compared with ==, so they must be primitive values. Events for other
                // contents are ignored, and an empty segment list hides the link.
                if (segmentListDataEvent.getContentId() == cmsInfoEntry.getId()) {
                    textCompleteVideo.setVisibility(segmentListDataEvent.isEmpty() ? GONE : VISIBLE);
                }
            }
        });
    }

    @Override
    public BlockType getType() {
        return BlockType.info;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        // The entry is stored before anything else so that later segment events can be matched
        // against its id.
        cmsInfoEntry = entry;
        setTextTitle(entry.getTitle());
        ContentsShowModeBean showModeBean = CoreApp.getInstance().getShowModeBean();
        String source = "";
        if(AppBuildManager.getInstance().getBuildApk() == BuildApk.LCTV){
            if (showModeBean.checkSourceDetailsShow()) {
                // In the LCTV build the author nickname is used, without a separator, when the
                // source is empty. Otherwise "\t\t" is appended to the source.
                source = TextUtils.isEmpty(entry.getSource()) ? entry.getAuthor_nickname(): entry.getSource() + "\t\t";
            }
        } else {
            if (showModeBean.checkSourceDetailsShow() && !TextUtils.isEmpty(entry.getSource())) {
                source = entry.getSource() + "\t\t";
            }
        }

        String formatTime = "";
        if (showModeBean.checkTimeDetailsShow()) {
            // Each part that is shown ends in "\t\t", so joining the parts leaves a gap between
            // them.
            formatTime = CommonExtensionMethods.getTimeFormatText(entry.getPublish_time()) + "\t\t";
        }
        String arroundFormat = "";
        if (!TextUtils.isEmpty(entry.getIp_location())) {
            // The IP location appears only when it is present and is not controlled by the
            // show-mode bean.
            arroundFormat = "来自" + entry.getIp_location() + "\t\t";
        }

        String viewCount = "";
        // The view count is shown only when the show-mode bean agrees with
        // UtilHelp.isShowViewCount for the entry's own setting.
        if (showModeBean.checkViewDetailsShow(UtilHelp.isShowViewCount(1, entry.getShowViewCount()))) {
            viewCount = CommonExtensionMethods.formatCount(entry.getView_count()) + "浏览";
        }
        // LUZHOU shows only the labelled source and time, ignores location and view count, and
        // leaves textInfo's visibility as the layout sets it.
        if(AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU){
            String resource = "";
            if(!TextUtils.isEmpty(source)){
                resource = "来源: " + source;
            }
            String showTime = "";
            if (!TextUtils.isEmpty(formatTime)) {
                // The time is reformatted with getTimeFormatTwo only when the time part is enabled
                // at all.
                formatTime = CommonExtensionMethods.getTimeFormatTwo(entry.getPublish_time()) + "\t\t";
                showTime = "发布时间: " + formatTime;
            }
            textInfo.setText(String.format("%s%s", resource, showTime));
        } else if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YUCHENG){
            // YUCHENG ignores the IP location. If any part is present but the source is empty, the
            // author nickname takes the source slot.
            if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(formatTime) || !TextUtils.isEmpty(viewCount)) {
                if(TextUtils.isEmpty(source)) {
                    source = entry.getAuthor_nickname() + "\t\t";
                }
                textInfo.setText(String.format("%s%s%s", source, formatTime, viewCount));
                textInfo.setVisibility(VISIBLE);
            }
        } else {
            // YIBIN keeps the default layout but swaps in the second time format.
            if(AppBuildManager.getInstance().getBuildApk() == BuildApk.YIBIN){
                if (!TextUtils.isEmpty(formatTime)) {
                    formatTime = CommonExtensionMethods.getTimeFormatTwo(entry.getPublish_time()) + "\t\t";
                }
            }
            // textInfo is made visible only when at least one part exists. For example, source S,
            // time T, no location and count C give "S\t\tT\t\tC" followed by the view label.
            if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(formatTime) || !TextUtils.isEmpty(arroundFormat) || !TextUtils.isEmpty(viewCount)) {
                textInfo.setText(String.format("%s%s%s%s", source, formatTime, arroundFormat, viewCount));
                textInfo.setVisibility(VISIBLE);
            }
        }


        // The subtitle is shown only when the subtitle_ishide field equals 1 and the subtitle is
        // non-empty. The catch swallows any failure, such as a field value that is not a Double,
        // and leaves the subtitle hidden.
        try {
            if (entry.getFieldsMap() != null && entry.getFieldsMap().containsKey("subtitle_ishide") && entry.getFieldsMap().get("subtitle_ishide") != null && (((Double) entry.getFieldsMap().get("subtitle_ishide")).intValue() == 1)) {
                if (!TextUtils.isEmpty(entry.getSubtitle())) {
                    textSubTitle.setText(entry.getSubtitle());
                    textSubTitle.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The null check covers the case where the subscription was never made.
        if(segmentDisposable != null){
            segmentDisposable.dispose();
        }
    }
}
