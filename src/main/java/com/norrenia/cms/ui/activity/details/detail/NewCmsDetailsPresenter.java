/*
 * Presenter for the detail screen. It loads the content entry and reports reading time, and each
 * request runs on the IO scheduler with its result on the main thread. Results are checked against
 * isViewAttached, so a response that arrives after the view detaches does not touch it.
 */
package com.norrenia.cms.ui.activity.details.detail;

import com.ds.http.exception.ApiException;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.cms.api.CmsDetailApi;
import com.norrenia.core.base.mvp.BasePresenter;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.HashMap;
import java.util.Map;

public class NewCmsDetailsPresenter extends BasePresenter<NewCmsDetailsContract.View> {

    /** Shows the loading view, then the entry, or the error view when the request fails. */
    public void getDetailData(boolean isVideo, long cmsId) {
        view.showLoading();
        CmsDetailApi.getInstance().getContentDetail(cmsId).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ContentCmsInfoEntry>() {
                    @Override
                    protected void onSuccess(ContentCmsInfoEntry entry) {
                        if (isViewAttached()) {
                            view.showNormalView();
                            view.setDetailView(entry);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super keeps the default toast; the error view is shown only while a view
                        // is attached.
                        super.onError(e);
                        if (isViewAttached()) {
                            view.showErrorView();
                        }
                    }
                });
    }

    /**
     * Sends the report and does not wait on it: stay_time and type go as the body keys, a failure
     * shows no toast and a success is ignored.
     */
    public void getContentsRead(long cmsId, long stayTime, int type) {
        Map<String, Object> body = new HashMap<>();
        body.put("stay_time", stayTime);
        body.put("type", type);
        CmsDetailApi.getInstance().contentsRead(cmsId, body).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(String s) {
                    }
                });
    }
}
