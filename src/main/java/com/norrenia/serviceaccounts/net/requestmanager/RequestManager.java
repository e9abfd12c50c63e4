package com.norrenia.serviceaccounts.net.requestmanager;

import com.ds.http.RxHttpUtils;
import com.norrenia.serviceaccounts.net.api.TopicApis;

/** The service accounts' HTTP APIs on the app's base URL. */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getHttpComponent() {
        return INSTANCE;
    }

    public TopicApis getTopicApis() {
        return RxHttpUtils.createApi("", TopicApis.class);
    }
}
