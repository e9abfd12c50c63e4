package com.norrenia.core.base.mvp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.base.mvp.BasePresenter;
import com.norrenia.core.base.mvp.BaseView;

/** Sets the layout, makes and attaches the presenter, then runs initView, all in onCreate. */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = getPresenter();
        presenter.attachView(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected void initView() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showNormalView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
