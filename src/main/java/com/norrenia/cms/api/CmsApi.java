package com.norrenia.cms.api;

import com.ds.http.RxHttpUtils;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The content actions of the detail screen: comment, like, collect. */
public interface CmsApi {

    static CmsApi getInstance() {
        return RxHttpUtils.createApi("", CmsApi.class);
    }

    /** body: ref_comment_id (-1 for a comment on the content itself) and text. */
    @POST("cms/contents/{id}/comments")
    Observable<String> sendComment(@Path("id") long cmsId, @Body Map<String, Object> body);

    @POST("cms/contents/{id}/like")
    Observable<String> contenttLike(@Path("id") long cmsId);

    @DELETE("cms/contents/{id}/like")
    Observable<String> contentCancelLike(@Path("id") long cmsId);

    @PUT("cms/contents/{id}/favorite")
    Observable<String> cmsCollect(@Path("id") long cmsId, @Query("collect") boolean collect);

    /** "true" when the signed-in user has collected the content. */
    @GET("cms/contents/{id}/favorite")
    Observable<String> getCollectState(@Path("id") long cmsId);
}
