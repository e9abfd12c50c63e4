package com.norrenia.core.base.mvp;

/** Holds the screen while it is alive; answers arriving after detachView find no view. */
public class BasePresenter<V extends BaseView> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    protected boolean isViewAttached() {
        return view != null;
    }
}
