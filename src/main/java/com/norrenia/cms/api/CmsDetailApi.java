/*
 * Retrofit calls for the content detail screen. Each method returns an Observable whose request
 * runs when it is subscribed, and the callers here pair it with Transformer.switchSchedulers.
 */
package com.norrenia.cms.api;

import com.ds.http.RxHttpUtils;
import com.norrenia.cms.model.CmsCommentPage;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The content detail screen's calls: the entry, its comments and recommendations, reading time. */
public interface CmsDetailApi {

    /**
     * Each call builds the service again through RxHttpUtils.createApi; the interface keeps no
     * instance.
     */
    static CmsDetailApi getInstance() {
        return RxHttpUtils.createApi("", CmsDetailApi.class);
    }

    @GET("cms/contents/{id}")
    Observable<ContentCmsInfoEntry> getContentDetail(@Path("id") long id);

    /**
     * page and size are sent as query parameters; the response holds one page plus the content's
     * comment total.
     */
    @GET("cms/contents/{id}/comments")
    Observable<CmsCommentPage> getComments(@Path("id") long id, @Query("page") int page, @Query("size") int size);

    @GET("cms/contents/{id}/recommends")
    Observable<List<ContentCmsEntry>> getRecommends(@Path("id") long id);

    /** body: stay_time (seconds) and type (1 article, 2 video). */
    @POST("cms/contents/{id}/read")
    Observable<String> contentsRead(@Path("id") long id, @Body Map<String, Object> body);
}
