/*
 * Ties one process-wide helper to the main tab activity, which setMainActivity registers as a
 * lifecycle observer so the create, resume and destroy handlers follow that activity's lifecycle.
 * On create it starts data collection, either after a delay or once the privacy event arrives on
 * RxBus. It also checks for updates, handles the launching intent, requests the home ad, reports
 * the app-open task and schedules the bind checks. The subscriptions it stores are disposed and
 * the activity reference is dropped on destroy. The class also holds the main and last activity
 * classes and the double-press exit logic.
 */
package com.norrenia.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norrenia.core.CheckBindPhoneManager;
import com.norrenia.core.CheckBindUserInfoManager;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common_components.web.floatweb.FloatWebActivity;
import com.norrenia.core.common_components.web.floatweb.FloatWebButton;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.widget.NoticeDialog;
import com.norrenia.home.api.TaskManager;
import com.norrenia.home.repo.MainTabActivityLiveManager;
import com.norrenia.home.ui.activity.MainTabActivity;
import com.norrenia.home.ui.activity.webstart.WebUrlStartManager;
import com.norrenia.modulecommon.ad.IAdService;
import com.norrenia.modulecommon.home.model.UserPrivacyFirstEvent;
import com.norrenia.modulehub.ModuleContext;
import com.ds.datacolleciton.DataCollectionManager;
import com.ds.http.interceptor.Transformer;
import com.loveplusplus.update.UpdateChecker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MainTabWrapper implements LifecycleObserver {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile MainTabWrapper instance = null;

    /**
     * Set by setMainActivity and cleared on ON_DESTROY, so every use below checks it for null
     * first.
     */
    private AppCompatActivity mainActivity;

    /**
     * Defaults to MainTabActivity; if it is set to null, both startMainActivity overloads do
     * nothing.
     */
    private Class<?> mainClass = MainTabActivity.class;
    private Class<?> lastClass = null;
    private Disposable mUserPrivacyFirstSubscription = null;
    private Disposable timerDisposable = null;

    private Disposable loginSub = null;

    /**
     * Set once an open-app task is uploaded and never reset, so the upload happens at most once
     * for this singleton.
     */
    private boolean isPostAppOpen = false;

    private MainTabWrapper() {

    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * keeps two racing threads from both constructing it.
     */
    public static MainTabWrapper getInstance() {

        if (instance == null) {
            synchronized (MainTabWrapper.class) {
                if (instance == null) {
                    instance = new MainTabWrapper();
                }
            }
        }

        return instance;
    }

    public Class<?> getMainClass() {
        return mainClass;
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    /**
     * Identity comparison, so after ON_DESTROY clears the field this returns false for every
     * activity.
     */
    public boolean isMainActivity(Activity activity) {
        return activity == mainActivity;
    }

    public void startMainActivity(Context context) {
        if (mainClass != null) {
            Intent intent = new Intent(context, mainClass);
            context.startActivity(intent);
        }
    }

    public void startMainActivity(Context context, Bundle bundle) {
        if (mainClass != null) {
            Intent intent = new Intent(context, mainClass);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * A null argument only clears the reference; a non-null activity gets this wrapper added as
     * its lifecycle observer, which is what makes the annotated handlers below run.
     */
    public void setMainActivity(AppCompatActivity mainActivity) {
        this.mainActivity = mainActivity;
        if (mainActivity != null) {
            mainActivity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // When the first-run notice has already been handled, the app start is reported after 3000
        // ms. Otherwise the code waits for a UserPrivacyFirstEvent and re-checks isFirst before it
        // initialises collection and reports the start.
        if (!NoticeDialog.getInstance().isFirst()) {
            timerDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS).compose(Transformer.switchSchedulers())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long userId = AppUserManager.getInstance().getLoginUserId();
                            DataCollectionManager.getDataCollection().startApp(userId);
                        }
                    });
        } else {

            mUserPrivacyFirstSubscription = RxBus.getInstance().toObserverable(UserPrivacyFirstEvent.class)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(userPrivacyFirstEvent -> {
                        if (!NoticeDialog.getInstance().isFirst()) {
                            // Initialisation passes true only for the SHIMIAN build and false for
                            // every other build.
                            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.SHIMIAN) {
                                DataCollectionManager.getInstance().init(CoreApp.getAppInstance(), true);
                            } else {
                                DataCollectionManager.getInstance().init(CoreApp.getAppInstance(), false);
                            }
                            long userId = AppUserManager.getInstance().getLoginUserId();
                            DataCollectionManager.getDataCollection().startApp(userId);
                        }
                    });

        }

        //标记MainTabActivity存活
        MainTabActivityLiveManager.getInstance().setLive(true);

        if (mainActivity != null) {
            // The update check URL is the portal server URL followed by "/public/apps".
            UpdateChecker.checkForDialog(mainActivity, AppApiManager.getInstance().getPotrtServerUrl() + "/public/" + "apps");
            // Hands the intent that launched the activity to the web URL start manager.
            WebUrlStartManager.getInstance().onReceiveIntent(mainActivity, mainActivity.getIntent());
        }

        ModuleContext.getInstance().getServiceInstanceByType(IAdService.class).requestHomeAd(null, null);

        // This first attempt does nothing when no user is logged in; register() then retries after
        // a login.
        postAppOpenTask();

        register();

        // Runs the bind-phone and bind-user-info checks 1.5 seconds after creation.
        Observable.timer(1500, TimeUnit.MILLISECONDS).compose(Transformer.switchSchedulers())
                .subscribe(aLong -> checkActions());

        // On a first run, collection is initialised only once the privacy notice is agreed, above.
        if (!NoticeDialog.getInstance().isFirst()) {
            if (AppBuildManager.getInstance().getBuildApk() == BuildApk.SHIMIAN) {
                DataCollectionManager.getInstance().init(CoreApp.getAppInstance(), true);
            } else {
                DataCollectionManager.getInstance().init(CoreApp.getAppInstance(), false);
            }
        }

        // The floating web button is attached to the main activity, but it is only shown while
        // FloatWebActivity reports that it exists.
        FloatWebButton.getInstance().initWithActivity(mainActivity);
        if (FloatWebActivity.isFloatWebExsit) {
            FloatWebButton.getInstance().show();
        }

    }

    /**
     * Watches Intents posted on RxBus. A login-ok action calls postAppOpenTask again, and
     * isPostAppOpen still limits the uploads to one.
     */
    private void register(){
        loginSub = RxBus.getInstance().toObserverable(Intent.class).observeOn(Schedulers.io())
                .subscribe(intent -> {
                    if (intent != null) {
                        if (TextUtils.equals("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION", intent.getAction())) {
                            postAppOpenTask();
                        }
                    }
                });
    }

    /**
     * Skips the upload when there is no activity, when a task was already posted, or when either
     * the user or its nested user is null.
     */
    private void postAppOpenTask(){
        if (mainActivity == null || isPostAppOpen || AppUserManager.getInstance().getUser() == null
            || AppUserManager.getInstance().getUser().getUser() == null){
            return;
        }
        TaskManager.uploadOpenAppTask(mainActivity);
        isPostAppOpen = true;
    }

    /**
     * Each check runs only while the other manager's dialog is not showing. For example, if a
     * bind-user-info dialog is up, the bind-phone check is skipped.
     */
    private void checkActions(){
        if (!CheckBindUserInfoManager.getInstance().dialogIsShowing()) {
            CheckBindPhoneManager.getInstance().check();
        }
        if (!CheckBindPhoneManager.getInstance().dialogIsShowing()) {
            CheckBindUserInfoManager.getInstance().check();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Every resume posts a tab-message update Intent on RxBus.
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.TAB_MESSAGE_UPDATE"));
        // Re-attaches the floating button on resume, because the activity may have come back after
        // the float web was opened.
        if (FloatWebActivity.isFloatWebExsit){
            FloatWebButton.getInstance().initWithActivity(mainActivity);
            FloatWebButton.getInstance().show();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Disposes only the subscriptions that were actually created. Depending on the branch
        // taken in onCreate, either the timer or the privacy subscription may be null.
        if (mUserPrivacyFirstSubscription != null) {
            mUserPrivacyFirstSubscription.dispose();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (loginSub != null){
            loginSub.dispose();
        }
        if (mainActivity != null) {
            mainActivity = null;
        }

        //标记MainTabActivity不存活
        MainTabActivityLiveManager.getInstance().setLive(false);
    }

    /**
     * The number of back presses counted within the current exit window: 0 or 1.
     */
    private int backPressedCount;

    /**
     * The first press sets the count to 1, shows a toast and starts a 5000 ms timer that resets
     * the count to 0. A second press before then resets the count, reports the app stop for the
     * logged-in user and finishes the activity.
     */
    public void onBackPressed() {
        if (backPressedCount < 1) {
            backPressedCount++;
            if (mainActivity != null) {
                Toast.makeText(mainActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
                Observable.timer(5000, TimeUnit.MILLISECONDS).subscribe(aLong -> backPressedCount = 0);
            }
        } else {
            backPressedCount = 0;
            long userId = AppUserManager.getInstance().getLoginUserId();
            DataCollectionManager.getDataCollection().stopApp(userId);
            if (mainActivity != null) {
                mainActivity.finish();
            }
        }
    }

    /**
     * Does nothing unless the stored activity is a MainTabActivity.
     */
    public void setMainActivitySelectedItem(int itemId) {
        if (mainActivity instanceof MainTabActivity) {
            ((MainTabActivity) mainActivity).setSelectedItem(itemId);
        }
    }

    public Class<?> getLastClass() {
        return lastClass;
    }

    public void setLastClass(Class<?> lastClass) {
        this.lastClass = lastClass;
    }
}
