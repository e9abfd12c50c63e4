package com.norrenia.thirdloginandshare;

/** Posted on RxBus when a share ends. */
public class ShareCallBackEvent {
    private final boolean shareSuccess;

    public ShareCallBackEvent(boolean shareSuccess) {
        this.shareSuccess = shareSuccess;
    }

    public boolean isShareSuccess() {
        return shareSuccess;
    }
}
