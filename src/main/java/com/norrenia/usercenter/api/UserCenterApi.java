package com.norrenia.usercenter.api;

import com.ds.http.RxHttpUtils;
import com.norrenia.usercenter.entity.CoinAccountBean;
import com.norrenia.usercenter.entity.CommonEventCount;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The user-centre calls that GeneralApi does not declare: third-party binding, coin withdrawal, the event count. */
public interface UserCenterApi {
    /** Body {"code"}; answers the bound account's nickname. */
    @POST("public/users/current/third-auths/{type}")
    Observable<String> bindThirdAuth(@Path("type") int type, @Body Map<String, Object> body);

    @GET("public/users/current/coins")
    Observable<CoinAccountBean> getCoinAccount();

    /** Body {"coins", "type"}. */
    @POST("public/users/current/coins/withdraw")
    Observable<String> withdrawCoins(@Body Map<String, Object> body);

    /** The user's 问政 (published events) count. */
    @GET("public/users/current/event-count")
    Observable<CommonEventCount> getEventCount();

    static UserCenterApi getInstance() {
        return RxHttpUtils.createApi("", UserCenterApi.class);
    }
}
