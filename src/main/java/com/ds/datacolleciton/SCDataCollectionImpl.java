/*
 * Turns each analytics call into a flat record holding an event name, the user id, a client
 * timestamp and name/value pairs, and posts it with RxHttpUtils to the default base URL. Every
 * public method funnels into upload(), which reads the enable flag from SPUtils on each call, so
 * switching the flag affects the next report without re-initialising. Each request is composed
 * with Transformer.switchSchedulers(), and its observer returns true from isHideToast and does
 * nothing with a successful response.
 */
package com.ds.datacolleciton;

import android.content.Context;

import com.ds.datacolleciton.constant.Constants;
import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The legacy back end: each report becomes one record posted to the app's own backend, but only
 * while the "data_collection_enable" flag that AppSession stores from the settings is on.
 */
public class SCDataCollectionImpl implements IDataCollection {
    /**
     * Preference key read by upload(); a missing value counts as off, so nothing is posted until
     * true has been stored under it.
     */
    public static final String KEY_ENABLE = "data_collection_enable";

    /**
     * Path relative to the base URL; the Map body is serialised by the Gson converter, while the
     * String response is read as plain text by the scalars converter.
     */
    interface Api {
        @POST("public/data-collection/records")
        Observable<String> upload(@Body Map<String, Object> record);
    }

    /** fields: name, value, name, value... */
    private void upload(String event, long userId, Object... fields) {
        if (!SPUtils.getBoolean(KEY_ENABLE, false)) {
            return;
        }
        Map<String, Object> record = new HashMap<>();
        record.put("event", event);
        record.put("user_id", userId);
        record.put("time", System.currentTimeMillis());
        // Walks the varargs as pairs, so an odd trailing name is dropped: ("a", 1, "b") stores
        // only a="1". String.valueOf turns enums into their constant names (STATUS.TRUE gives
        // "TRUE") and numbers into decimal text, a null value stays null, and a repeated name
        // keeps the later value.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1] == null ? null : String.valueOf(fields[i + 1]));
        }
        // The empty first argument selects RxHttpUtils' default base URL; the result is not kept,
        // so each report is fire-and-forget.
        RxHttpUtils.createApi("", Api.class).upload(record).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(String s) {
                    }
                });
    }

    @Override
    public void init(Context context) {
        // Nothing to set up: records go through the app's HTTP client.
    }

    @Override
    public void startApp(long userId) {
        upload("app_start", userId);
    }

    @Override
    public void stopApp(long userId) {
        upload("app_stop", userId);
    }

    @Override
    public void login(long userId) {
        upload("login", userId);
    }

    @Override
    public void updateUserInfo(long userId, String userAttr) {
        // userAttr is posted unchanged under the name attr.
        upload("user_update", userId, "attr", userAttr);
    }

    @Override
    public void logOut(long userId) {
        upload("logout", userId);
    }

    @Override
    public void pageInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String pageName, int stayTime, String descId, long programID, String program_name, Constants.STATUS status) {
        upload("page_visit", userId, "type", cType, "content_id", cID, "page", pageName, "stay_time", stayTime,
                "desc_id", descId, "program_id", programID, "program_name", program_name, "status", status);
    }

    @Override
    public void newsInfoVisit(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, String type, Constants.STATUS status, int degree) {
        upload("news_visit", userId, "type", cType, "content_id", cID, "name", cName, "news_type", type, "status", status, "degree", degree);
    }

    @Override
    public void collect(Constants.SOURCE_Content_TYPE cType, long userId, long cId, String cName, Constants.STATUS isActivite) {
        upload("collect", userId, "type", cType, "content_id", cId, "name", cName, "status", isActivite);
    }

    @Override
    public void search(long userId, String keyWord) {
        upload("search", userId, "keyword", keyWord);
    }

    @Override
    public void newsVideoPlay(long userId, long cID, String cName, int cTime, Constants.STATUS isActivite) {
        upload("video_play", userId, "content_id", cID, "name", cName, "time", cTime, "status", isActivite);
    }

    @Override
    public void tvPlay(long userId, long cID, String cName, int wTime, Constants.STATUS isActivite) {
        upload("tv_play", userId, "content_id", cID, "name", cName, "time", wTime, "status", isActivite);
    }

    @Override
    public void livePlay(long userId, long cID, String cName, int wTime, int threeType, String threeUrl) {
        upload("live_play", userId, "content_id", cID, "name", cName, "time", wTime, "third_type", threeType, "third_url", threeUrl);
    }

    @Override
    public void comment(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, String content) {
        upload("comment", userId, "type", cType, "content_id", cID, "name", cName, "text", content);
    }

    @Override
    public void share(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.SHARE share) {
        upload("share", userId, "type", cType, "content_id", cID, "name", cName, "platform", share);
    }

    @Override
    public void thumbsUp(Constants.SOURCE_Content_TYPE cType, long userId, long cID, String cName, Constants.STATUS isActivite) {
        upload("like", userId, "type", cType, "content_id", cID, "name", cName, "status", isActivite);
    }

    @Override
    public void keyPositonClick(Constants.Key_Position_TYPE ImgPosition, Constants.SOURCE_Content_TYPE sType, long userId, long cID, String cName) {
        // position carries a Key_Position_TYPE constant name; that enum declares no constants, so
        // the only value a caller can pass is null, which is stored as a null value.
        upload("key_position_click", userId, "position", ImgPosition, "type", sType, "content_id", cID, "name", cName);
    }
}
