package com.norrenia.core.net;

import com.ds.http.RxHttpUtils;

/** The module base URLs: the API base that every default API uses, and the embed system's. */
public class UrlConstant {
    private static String baseUrl = "";
    private static String embedUrl = "";

    public static void moduleUrlInit(String url) {
        baseUrl = url;
        RxHttpUtils.setBaseUrl(url);
    }

    public static void moduleEmbedUrlInit(String url) {
        embedUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getEmbedUrl() {
        return embedUrl;
    }
}
