package com.norrenia.serviceaccounts.manager;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.serviceaccounts.net.requestmanager.RequestManager;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;

import java.util.ArrayList;
import java.util.List;

/** The service-account columns, kept in memory after the backend gave them. */
public class ColumnCacheManager {
    private static List<ColumnResponse> columns = new ArrayList<>();

    /** Loads the columns from the backend; a failure keeps the cached ones. */
    public static void refresh() {
        RequestManager.getHttpComponent().getTopicApis().getColumns()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<ColumnResponse>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(List<ColumnResponse> list) {
                        columns = list;
                    }
                });
    }

    /** The columns under a parent, where things are published. */
    public static List<ColumnResponse> getChildFilterColumns() {
        List<ColumnResponse> children = new ArrayList<>();
        for (ColumnResponse column : columns) {
            if (column.getParent_id() != 0) {
                children.add(column);
            }
        }
        return children;
    }
}
