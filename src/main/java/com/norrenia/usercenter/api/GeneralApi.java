/*
 * Declares user-center HTTP endpoints as a Retrofit interface whose methods return RxJava
 * Observables; getInstance builds the implementation through RxHttpUtils.createApi. The
 * annotations fix each verb and relative path. @Path values are substituted into the URL, @Query
 * and @QueryMap entries become query parameters, and @Body objects are serialized by whatever
 * converter the underlying Retrofit instance uses. Callers get an instance, call a method and
 * subscribe to receive the parsed response or an error. Most paths address the current user
 * through a "current" segment instead of taking a user ID.
 */
package com.norrenia.usercenter.api;

import com.norrenia.core.model.BaseListModel;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.LasaDayTask;
import com.norrenia.modulecommon.liveroom.model.Level;
import com.norrenia.modulecommon.usercenter.model.Account;
import com.norrenia.modulecommon.usercenter.model.AccountPlatformModel;
import com.norrenia.modulecommon.usercenter.model.RealNameVerificationModel;
import com.norrenia.usercenter.api.requestbody.BindPhoneRequest;
import com.norrenia.usercenter.api.requestbody.ChangeUserInfoRequest;
import com.norrenia.usercenter.api.requestbody.CheckPhoneRequest;
import com.norrenia.usercenter.api.requestbody.MergePhoneRequest;
import com.norrenia.usercenter.api.requestbody.SendPhoneCodeRequest;
import com.norrenia.usercenter.api.requestbody.UpdateDeviceRequest;
import com.norrenia.usercenter.api.requestbody.VerifyPhoneRequest;
import com.norrenia.usercenter.entity.BlackNumEntry;
import com.norrenia.usercenter.entity.CustomizationOAEntity;
import com.norrenia.usercenter.entity.DayTasksStatBean;
import com.norrenia.usercenter.entity.IntegralInfoListBean;
import com.norrenia.usercenter.entity.UserTagBean;
import com.ds.http.RxHttpUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GeneralApi {
    @GET("market/public/day-tasks")
    Observable<List<LasaDayTask>> queryDayTask();

    @GET("market/public/day-tasks/stat")
    Observable<DayTasksStatBean> queryDayTasksStat();

    @GET("customization/oa/public/member/current")
    Observable<CustomizationOAEntity> queryCustomizationOA();

    /**
     * The id is placed into the path as given; because encoded is not set, Retrofit
     * percent-encodes reserved characters in it.
     */
    @GET("public/user-levels/{id}")
    Observable<ArrayList<Level>> getUserLvInfo(@Path("id") String userId);

    @GET("public/users/current/tags")
    Observable<List<UserTagBean>> getCurrentUserTags();

    @GET("public/user-tags")
    Observable<List<UserTagBean>> getAllTags();

    /**
     * changeMainInfo and changeUserInfo use the same verb, path and body type, so at the HTTP
     * level the two send identical requests.
     */
    @PUT("public/users/current")
    Observable<String> changeMainInfo(@Body ChangeUserInfoRequest request);

    @PUT("public/users/current")
    Observable<String> changeUserInfo(@Body ChangeUserInfoRequest request);

    @GET("public/users/current")
    Observable<Account.UserBean> getUserInfo();

    @GET("public/contents")
    Observable<BaseListModel<ContentCmsEntry>> getContents(@QueryMap Map<String, Object> map);

    @POST("public/phone/send-code")
    Observable<String> sendPhoneCode(@Body SendPhoneCodeRequest code);

    @GET("public/users/current/realname-verification")
    Observable<RealNameVerificationModel> queryUserRealNameVerification();

    /**
     * The code is sent as the URL query parameter named code, and the method declares no body.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("public/users/current/remove")
    Observable<ResponseBody> userRemove(@Query("code") String code);

    /**
     * The body is a JSON string the caller has already built. The header fixes the content type,
     * while how the String is written out depends on the configured converter.
     */
    @Headers("Content-Type:application/json")
    @PUT("public/users/current/setting")
    Observable<ResponseBody> setUserSetting(@Body String settingJson);

    @GET("public/users/current/setting")
    Observable<String> getUserSetting();

    @PUT("public/users/current/bind-phone")
    Observable<String> bindPhone(@Body BindPhoneRequest request);

    @PUT("public/users/current/change-phone-v2")
    Observable<String> checkPhone(@Body CheckPhoneRequest request);

    @POST("public/users/current/verify/phone")
    Observable<String> verifyPhone(@Body VerifyPhoneRequest request);

    @POST("public/users/current/merge")
    Observable<String> mergePhone(@Body MergePhoneRequest request);

    /**
     * Takes a ready RequestBody, so the caller controls the exact bytes sent.
     */
    @Headers("Content-Type:application/json")
    @PUT("public/users/current/tag")
    Observable<String> changeUserTag(@Body RequestBody requestBody);

    @POST("public/users/current/logout")
    Observable<String> loginOut();

    @GET("public/users/current/msg/unread/count")
    Observable<Long> queryMsgUnReadCount(@Query("internal") Boolean internal);

    @GET("public/users/current/blacklists")
    Observable<BaseListModel<BlackNumEntry>> getBlackList(@QueryMap Map<String, Object> map);

    /**
     * The caller supplies the whole ids string, which fills one path segment.
     */
    @DELETE("public/users/current/blacklists/{ids}")
    Observable<String> removeBlackList(@Path("ids") String userIds);

    @GET("public/users/current/third-auths")
    Observable<String> getThirdAuths();

    /**
     * The boolean itself is the request body, serialized by the configured converter under the
     * JSON content type set here.
     */
    @Headers("Content-Type:application/json")
    @POST("public/users/current/follow/{ids}")
    Observable<String> setIsFollow(@Path("ids") String userIds, @Body boolean requesBody);

    @PUT("public/users/current/user-device")
    Observable<String> UpdateDevice(@Body UpdateDeviceRequest request);

    /**
     * Paging and filter values come from the map as query entries, under the same null rules as
     * getContents.
     */
    @GET("public/users/current/trade-records")
    Observable<IntegralInfoListBean> getTradeRecords(@QueryMap Map<String, Object> tradeRecordsMap);

    @GET("private/users/current")
    Observable<AccountPlatformModel> getUserPlatform();

    /**
     * Each call goes through RxHttpUtils.createApi with this interface class. Callers that want
     * one shared instance should keep the result.
     */
    static GeneralApi getInstance() {
        return RxHttpUtils.createApi("", GeneralApi.class);
    }
}
