package com.norrenia.core.api;

import com.ds.http.RxHttpUtils;
import com.google.gson.JsonArray;
import com.norrenia.core.model.ContentsShowModeBean;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.net.UrlConstant;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface GeneralApi {

    static GeneralApi getInstance() {
        return RxHttpUtils.createApi("", GeneralApi.class);
    }

    /** The same calls against the embed system's API address. */
    static GeneralApi getEmbedInstance() {
        return RxHttpUtils.createApi(UrlConstant.getEmbedUrl(), GeneralApi.class);
    }

    @GET("public/settings")
    Observable<PublicSettingsModel> getPublicSettings();

    @GET("public/contents/show-mode")
    Observable<ContentsShowModeBean> getContentsShowMode();

    @PUT("user/ip")
    Observable<String> updateUserIP();

    @POST("report/web-news")
    Observable<String> reportYibinWebNews(@Body JsonArray body);

    /** Reports a content item from the share popup; the body is the report model as JSON. */
    @POST("report/content")
    Observable<String> reportContent(@Body Object report);
}
