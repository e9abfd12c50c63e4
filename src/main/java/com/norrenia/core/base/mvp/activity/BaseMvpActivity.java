package com.norrenia.core.base.mvp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.datacolleciton.DataCollectionManager;
import com.ds.datacolleciton.constant.Constants;
import com.norrenia.core.base.mvp.BasePresenter;
import com.norrenia.core.base.mvp.BaseView;
import com.norrenia.core.global_config.user_config.AppUserManager;

/** Sets the layout, makes and attaches the presenter, then runs initView, all in onCreate. */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P presenter;
    private final long createTime = System.currentTimeMillis();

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

    /** Reports to data collection that the user starts (start) or stops reading a content item. */
    protected void visitNewsInfo(Constants.SOURCE_Content_TYPE type, long cmsId, String title, String columnName, boolean start) {
        DataCollectionManager.getDataCollection().newsInfoVisit(type, AppUserManager.getInstance().getLoginUserId(), cmsId,
                title, columnName, start ? Constants.STATUS.TRUE : Constants.STATUS.FALSE, 0);
    }

    /** Reports a page visit; the closing one (start false) carries the seconds since the screen was made. */
    protected void pageInfoVisit(Constants.SOURCE_Content_TYPE type, long cmsId, String title, long columnId, String columnName,
                                 boolean start, String descId) {
        int stayTime = start ? 0 : (int) ((System.currentTimeMillis() - createTime) / 1000);
        DataCollectionManager.getDataCollection().pageInfoVisit(type, AppUserManager.getInstance().getLoginUserId(), cmsId, title,
                stayTime, descId, columnId, columnName, start ? Constants.STATUS.TRUE : Constants.STATUS.FALSE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
