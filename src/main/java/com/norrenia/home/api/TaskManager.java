package com.norrenia.home.api;

import android.app.Activity;
import android.text.TextUtils;

import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.utils.ToastUtils;

import io.reactivex.Observable;
import retrofit2.http.POST;

/** The signed-in user's daily tasks. */
public class TaskManager {
    interface TaskApi {
        @POST("user/tasks/open-app")
        Observable<String> openApp();
    }

    /** Reports that the user opened the app; the backend's answer (the reward, empty when already counted today) is toasted. */
    public static void uploadOpenAppTask(Activity activity) {
        RxHttpUtils.createApi("", TaskApi.class).openApp().compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s) && !activity.isFinishing()) {
                            ToastUtils.toastMsgFunction(activity, s);
                        }
                    }
                });
    }
}
