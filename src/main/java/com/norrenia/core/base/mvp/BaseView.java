package com.norrenia.core.base.mvp;

/** What a presenter may ask of any MVP screen. */
public interface BaseView {
    void showLoading();

    void showErrorView();

    void showNormalView();
}
