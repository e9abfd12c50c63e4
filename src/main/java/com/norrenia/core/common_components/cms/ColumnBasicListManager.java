package com.norrenia.core.common_components.cms;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.api.GeneralApi;

import java.util.ArrayList;
import java.util.List;

/** The CMS columns with their basic settings, loaded from the backend at the app's start. */
public class ColumnBasicListManager {
    private static final ColumnBasicListManager INSTANCE = new ColumnBasicListManager();
    private List<ColumnEntry> columns = new ArrayList<>();

    public static ColumnBasicListManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        GeneralApi.getInstance().getColumns().compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<ColumnEntry>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(List<ColumnEntry> list) {
                        columns = list;
                    }
                });
    }

    /** A column not (yet) loaded answers with the default settings. */
    public ColumnEntry findEntryById(long id) {
        for (ColumnEntry entry : columns) {
            if (entry.id == id) {
                return entry;
            }
        }
        return new ColumnEntry();
    }

    public static class ColumnEntry {
        private long id;
        /** 3: comments are reviewed before they are shown. */
        private int comment_mode;

        public int getComment_mode() {
            return comment_mode;
        }
    }
}
