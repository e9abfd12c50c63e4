/*
 * Starts the app. On creation it stores itself as the static instance, builds the HTTP client,
 * starts tracking activities, registers module services and starts the first backend loads. The
 * activity list kept by ActivityStack backs getTopActivity, which the check managers use to place
 * their dialogs. Backend settings arrive asynchronously, so getShowModeBean returns defaults until
 * its request succeeds.
 */
package com.norrenia.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.api.GeneralApi;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.ContentsShowModeBean;
import com.norrenia.home.MainTabWrapper;
import com.norrenia.liveshop.module.service.LiveShopService;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.liveshop.ILiveshopService;
import com.norrenia.ad.NoAdService;
import com.norrenia.modulehub.ModuleContext;
import com.norrenia.serviceaccounts.manager.ColumnCacheManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The application: HTTP client, module registry, server session and the screen stack. */
public class CoreApp extends Application {
    private static CoreApp instance;
    public boolean isThirdLogin;
    private boolean openVerityTele;
    /**
     * Starts as a default-built bean and is replaced whole only by a successful loadShowModeBean.
     * A failure keeps the current one.
     */
    private ContentsShowModeBean showModeBean = new ContentsShowModeBean();
    /**
     * Ordered by last resume: the final item is the most recently resumed activity that has not
     * yet been destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static CoreApp getInstance() {
        return instance;
    }

    public static Context getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getInstance and getAppInstance return null before this line runs.
        instance = this;
        // The client is built before any request below. The switch starts off, so every method
        // goes out unchanged.
        resetRxHttpUtils(false);
        registerActivityLifecycleCallbacks(new ActivityStack());
        ModuleContext.getInstance().register(RouteCenter.HomeRouter.class, activity -> MainTabWrapper.getInstance().isMainActivity(activity));
        ModuleContext.getInstance().register(RouteCenter.CmsRouter.class, () -> { });
        ModuleContext.getInstance().register(ILiveshopService.class, new LiveShopService());
        RouteCenter.liveshopService().init(this);
        ModuleContext.getInstance().register(IAdService.class, new NoAdService());
        AppApiManager.getInstance().init(this);
        // These loads run asynchronously, and onCreate returns before their answers arrive.
        loadShowModeBean();
        ColumnBasicListManager.getInstance().load();
        ColumnCacheManager.refresh();
    }

    /** The content-detail display settings; defaults until the backend answers. */
    public void loadShowModeBean() {
        GeneralApi.getInstance().getContentsShowMode().compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ContentsShowModeBean>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(ContentsShowModeBean bean) {
                        showModeBean = bean;
                    }
                });
    }

    public ContentsShowModeBean getShowModeBean() {
        return showModeBean;
    }

    public Activity getTopActivity() {
        // Null when no activity has been created yet or all of them have been destroyed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Rebuilds the HTTP client. Every request carries the signed-in token; with the request-method
     * switch on, PUT, PATCH and DELETE go out as POST naming the real method in X-HTTP-Method-Override.
     */
    public void resetRxHttpUtils(boolean requestMethodSwitch) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // The token is read on every request, so a login or logout takes effect without
            // rebuilding the client. With no token, the header is left off.
            String token = AppUserManager.getInstance().getCurrentToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            String method = request.method();
            // With the switch on, any method other than GET, POST and HEAD is rewritten. For
            // example, a PATCH goes out as a POST carrying X-HTTP-Method-Override: PATCH and the
            // same body.
            if (requestMethodSwitch && !method.equals("GET") && !method.equals("POST") && !method.equals("HEAD")) {
                builder.header("X-HTTP-Method-Override", method).method("POST", request.body());
            }
            return chain.proceed(builder.build());
        }).build();
        RxHttpUtils.init(this, client);
    }

    public void setOpenVerityTele(boolean openVerityTele) {
        this.openVerityTele = openVerityTele;
    }

    public boolean isOpenVerityTele() {
        return openVerityTele;
    }

    /**
     * Keeps the activity list in step with the lifecycle: created activities are added, a resumed
     * one moves to the end, and destroyed ones are removed. The other callbacks leave the list as
     * it is.
     */
    private class ActivityStack implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Removing and then adding moves an already listed activity to the end instead of
            // listing it twice.
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
