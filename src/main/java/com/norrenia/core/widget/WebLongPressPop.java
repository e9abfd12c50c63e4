/*
 * Reuses the BlackNumSharePopupWindow share popup with a new ShareContent and shows only its share
 * layout, with delete hidden. Each show puts the image URL into that content. A picked platform
 * goes to the listener before the base share runs.
 */
package com.norrenia.core.widget;

import android.app.Activity;
import android.view.View;

import com.norrenia.core.widget.procamera.BlackNumSharePopupWindow;
import com.norrenia.thirdloginandshare.share.ShareContent;
import com.norrenia.thirdloginandshare.share.SharePlatform;

/** The long-press popup of a web image: shares the image's URL and tells the listener the platform picked. */
public class WebLongPressPop extends BlackNumSharePopupWindow {

    public interface OnPlatformListener {
        void onPlatform(SharePlatform platform);
    }

    private final OnPlatformListener listener;

    public WebLongPressPop(Activity activity, OnPlatformListener listener) {
        super(activity, null, new ShareContent(), null);
        this.listener = listener;
        showShareLayout();
        setDeleteVisible(false);
    }

    public void show(View anchor, String imageUrl) {
        // The same ShareContent object is used for every show, so each call overwrites the
        // previous URL.
        shareContent.setUrl(imageUrl);
        show(anchor);
    }

    @Override
    protected void share(SharePlatform platform) {
        listener.onPlatform(platform);
        super.share(platform);
    }
}
