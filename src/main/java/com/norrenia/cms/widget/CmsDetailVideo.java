/*
 * Detail-screen video block. setContentEntry decides whether the block is visible and starts
 * playback, and a button overlay enters full screen. Once this view is registered as a lifecycle
 * observer, ON_PAUSE pauses the video. The single VideoView moves between this frame and the
 * activity's big container, and fullScreen records where it is, so each transition runs once.
 */
package com.norrenia.cms.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.cms.R;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.cms.widget.cmsdetails.ICmsContentView;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

/**
 * Plays the entry's video (its first video group). Full screen moves the player into the screen's
 * cmsDetailBigVideoFl in landscape; exitFullScreen brings it back.
 */
public class CmsDetailVideo extends FrameLayout implements ICmsContentView, LifecycleObserver {
    private final VideoView videoView;
    /**
     * True while videoView sits in the big container; it guards both enterFullScreen and
     * exitFullScreen.
     */
    private boolean fullScreen;

    public CmsDetailVideo(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // Hidden until an entry whose first group has a version arrives.
        setVisibility(GONE);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView full = new TextView(context);
        full.setText("全屏");
        full.setTextColor(Color.WHITE);
        full.setPadding(24, 12, 24, 12);
        full.setOnClickListener(v -> enterFullScreen());
        addView(full, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    public BlockType getType() {
        return BlockType.video;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        List<ContentCmsInfoEntry.VideoGroupsBean> groups = entry.getVideoGroups();
        // Only the first group's versions are used; with no groups or no versions the block is
        // hidden and nothing plays.
        if (groups == null || groups.isEmpty() || groups.get(0).getVersions() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        start(groups.get(0).getVersions().getUrl());
    }

    public void start(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /**
     * Needs the context to be an Activity whose layout holds cmsDetailBigVideoFl; the container is
     * looked up on each call.
     */
    private ViewGroup bigContainer() {
        return ((Activity) getContext()).findViewById(R.id.cmsDetailBigVideoFl);
    }

    void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        fullScreen = true;
        // The view must leave this parent before joining another, because a View can have only one
        // parent.
        removeView(videoView);
        bigContainer().addView(videoView);
        bigContainer().setVisibility(VISIBLE);
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Leaves full screen; false when the player was not in full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        fullScreen = false;
        bigContainer().removeView(videoView);
        bigContainer().setVisibility(GONE);
        // Index 0 puts the video back under the full-screen button, so the button is drawn on top.
        addView(videoView, 0);
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    /**
     * Runs only if this view has been added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        videoView.pause();
    }
}
