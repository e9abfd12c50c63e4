package com.norrenia.serviceaccounts.net.response;

import java.util.List;

/** One page of a list: the items of that page. */
public class BaseListResponse<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
