/*
 * Turns the hosting activity's top-bar right text into a share button for a web page. doIntent
 * copies the serialized ShareContent and publish time from the arguments into base fields, and
 * every finished page load rebuilds the working share content from those base values. A tap
 * re-points that content at the WebView's current URL and title, normalizes description and
 * thumbnail, then opens a BlackNumSharePopupWindow. onCreateView calls doIntent before returning,
 * and onWebPageFinished reads baseShareContent, so the arguments must carry the "object" key.
 */
package com.norrenia.core.common_components.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norrenia.core.R;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.uploadfile.FileUtil;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.core.widget.share.ShareUtils;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.ds.fragmentbackhandler.FragmentBackHandler;

public class StartNewActWebVoteFragment extends CanGoBackWebFragment implements FragmentBackHandler {
    /**
     * Content from the arguments; it is only read afterwards and serves as the template that
     * onWebPageFinished copies on each load.
     */
    private ShareContent baseShareContent = null;
    View rootView;
    private String mThumb;
    /**
     * Working copy that the share click mutates; it is replaced on every finished page load.
     */
    private ShareContent mShareContent = null;
    private long basePublishTime;
    /**
     * Thumbnail handed to the poster-style popup; it is set to an empty string when the thumbnail
     * falls back to a locally saved drawable.
     */
    private String haibaoThumb;
    private long publishTime;
    private String thumbImage = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (activity instanceof WhiteTopBarActivity) {
            ((WhiteTopBarActivity) activity).getTopBarRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mAgentWeb.getWebCreator().get().getUrl())) {
                        // A current URL that no longer contains the original share URL means the
                        // user navigated elsewhere, so the original thumbnail is swapped. For
                        // example, a share URL ".../vote/1" and a current URL ".../vote/1?page=2"
                        // still match, and the thumbnail is kept.
                        if (!mAgentWeb.getWebCreator().get().getUrl().contains(mShareContent.getUrl())) {
                            if (!TextUtils.isEmpty(thumbImage)) {
                                mShareContent.setThumb(thumbImage);
                                haibaoThumb = thumbImage;
                            } else {
                                mShareContent.setThumb(FileUtil.saveDrawableToLocal(getContext()));
                                haibaoThumb = "";
                            }

                        }
                        // URL and title are taken from the WebView whenever it has a URL, even
                        // while still on the original page.
                        mShareContent.setUrl(mAgentWeb.getWebCreator().get().getUrl());
                        mShareContent.setTitle(mAgentWeb.getWebCreator().get().getTitle());
                    }
                    // Normalization runs after any overrides so that it also applies to values set
                    // by this click.
                    mShareContent.setDisc(ShareUtils.getShareDesc(mShareContent.getDisc()));
                    mShareContent.setThumb(ShareUtils.getShareThumb(mShareContent.getThumb(), getContext()));
                    BlackNumSharePopupWindow mShareWindow = null;
                    // Only these two builds get the constructor that also carries title, poster
                    // thumbnail, publish time and id.
                    if (AppBuildManager.getInstance().getBuildApk() == BuildApk.LINYI || AppBuildManager.getInstance().getBuildApk() == BuildApk.LUZHOU) {
                        mShareWindow = new BlackNumSharePopupWindow(getContext(), true, mShareContent.getTitle(), haibaoThumb, publishTime, mShareContent.getId(), null, mShareContent, null);
                    } else {
                        mShareWindow = new BlackNumSharePopupWindow(getContext(), null, mShareContent, null);
                    }
                    mShareWindow.showShareLayout();
                    mShareWindow.setDeleteVisible(false);
                    mShareWindow.show(v);
                }
            });
        }
        doIntent();
        return rootView;
    }

    public void doIntent() {
        if (getArguments() != null) {
            baseShareContent = (ShareContent) getArguments().getSerializable("object");
            // A copy, so that a share tap before the first page load leaves the template as it is.
            mShareContent = new ShareContent();
            mShareContent.setUrl(baseShareContent.getUrl());
            mShareContent.setId(baseShareContent.getId());
            mShareContent.setTitle(baseShareContent.getTitle());
            mShareContent.setThumb(baseShareContent.getThumb());
            mShareContent.setDisc(baseShareContent.getDisc());
            basePublishTime = getArguments().getLong("publish_time");
            haibaoThumb = mShareContent.getThumb();
        }
    }

    @Override
    protected void onWebPageStarted(WebView view, String url, Bitmap favicon) {
        super.onWebPageStarted(view, url, favicon);
    }

    @Override
    protected void onWebPageFinished(WebView view, String url) {
        super.onWebPageFinished(view, url);
        // A fresh object per load discards the URL, title and thumbnail that an earlier share tap
        // wrote into the previous copy.
        mShareContent = new ShareContent();
        mShareContent.setUrl(baseShareContent.getUrl());
        mShareContent.setId(baseShareContent.getId());
        mShareContent.setTitle(baseShareContent.getTitle());
        mShareContent.setThumb(baseShareContent.getThumb());
        // An empty description falls back to the share_content string resource.
        if (TextUtils.isEmpty(baseShareContent.getDisc())) {
            mShareContent.setDisc(getContext().getResources().getString(R.string.share_content));
        } else {
            mShareContent.setDisc(baseShareContent.getDisc());
        }
        // publishTime is assigned only here, so it stays 0 until the first page finishes loading.
        publishTime = basePublishTime;
        haibaoThumb = mShareContent.getThumb();
        setTitleText(mAgentWeb.getWebCreator().get().getTitle());
    }


}
