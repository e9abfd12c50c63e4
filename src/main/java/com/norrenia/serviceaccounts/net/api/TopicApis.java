/*
 * Declares the Retrofit calls for service topics and columns; each returns an RxJava Observable
 * that makes the request when subscribed.
 */
package com.norrenia.serviceaccounts.net.api;

import com.norrenia.serviceaccounts.net.response.BaseListResponse;
import com.norrenia.serviceaccounts.net.response.ColumnResponse;
import com.norrenia.serviceaccounts.net.response.TopicModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TopicApis {

    /** Options: column, page and size. */
    @GET("service/topics")
    Observable<BaseListResponse<TopicModel>> getTopics(@QueryMap Map<String, Object> options);

    /**
     * Returns a bare list rather than a BaseListResponse page; ColumnCacheManager.refresh keeps
     * the result in memory.
     */
    @GET("service/columns")
    Observable<List<ColumnResponse>> getColumns();
}
