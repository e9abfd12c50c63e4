/*
 * Retrofit endpoints under live/shows, keyed by show id except for the paged list; all but
 * playback return RxJava Observables.
 */
package com.norrenia.liveshop.api;

import com.norrenia.liveshop.entity.BoosterBean;
import com.norrenia.modulecommon.liveshop.model.LiveInfoDetailBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LiveShopApi {
    /** options: "type" (ing, recommend or back), "page", "size", and "site_id" or "mine" when given. */
    @GET("live/shows")
    Observable<List<LiveInfoDetailBean>> getShows(@QueryMap Map<String, Object> options);

    @GET("live/shows/{id}")
    Observable<LiveInfoDetailBean> getShowDetail(@Path("id") String showId);

    /**
     * Returns a Retrofit Call, not an Observable, so the caller runs it with execute or enqueue;
     * each playback entry is an untyped map.
     */
    @GET("live/shows/{id}/playback")
    Call<List<Map<String, Object>>> getPlaybackInfo(@Path("id") String showId);

    /**
     * Takes the id as a long, unlike the String ids of detail and playback.
     */
    @GET("live/shows/{id}/boosters")
    Observable<List<BoosterBean>> getBoosters(@Path("id") long showId);
}
