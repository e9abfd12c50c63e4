/*
 * Builds a LiveShopApi client through RxHttpUtils with an empty first argument.
 */
package com.norrenia.liveshop.api;

import com.ds.http.RxHttpUtils;

public class ApiHelper {
    public static LiveShopApi getLiveShopApi() {
        return RxHttpUtils.createApi("", LiveShopApi.class);
    }
}
