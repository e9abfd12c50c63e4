/*
 * Holds the app's server configuration: base API addresses, the mobile web base URL and the public
 * settings model fetched at start-up. The constructor calls init(), which first sets module URLs
 * from a debug-chosen host or the DOMAIN_NAME resource. It then requests public settings; on
 * success the model replaces the base address, feeds HTTP, login, theme, teenager-mode and embed
 * setup, and sets the mobile web URL. Getters read the model once it has arrived and fall back to
 * resource values or empty defaults before that.
 */
package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norrenia.core.CoreApp;
import com.norrenia.core.R;
import com.norrenia.core.api.GeneralApi;
import com.norrenia.core.base.activity.ApiVersionErrorActivity;
import com.norrenia.core.common_components.teenager.DsTeenagerManager;
import com.norrenia.core.common_components.theme.ThemeMgr;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.app_config.BuildApk;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.model.PublicSettingsModel;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.AndroidUtil;
import com.norrenia.core.utils.LoginUtils;
import com.norrenia.core.utils.SPUtils;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.RouteCenter;
import com.ds.cache.CacheTransformer;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppSession {
    private static final double CURRENT_APP_API_VERSION = 3.0;
    /**
     * Used to read string resources and to start the version-error screen; that intent adds
     * NEW_TASK, so a non-activity context also works.
     */
    private Context mContext;
    /**
     * Default until init() reads DOMAIN_MOBILE_WEB; later replaced by the server's mweb base URL.
     */
    private String baseMobileWebUrl = "about:blank";



    private PublicSettingsModel settingsModel;
    /**
     * The three share URLs stay empty until setBaseMobileWebUrl runs, which happens only when
     * settings arrive with an mweb entry.
     */
    private String baseShareLiveUrl = "";
    private String baseShareGuessLiveUrl = "";
    private String baseShareBackplayUrl = "";

    public AppSession(Context context) {
        this.mContext = context;
        init();
    }

    public PublicSettingsModel getSettingsModel() {
        return settingsModel;
    }


    public String getWechatMiniProgramUsername() {
        return settingsModel != null ? settingsModel.getWechatMiniProgramUsername() : "";
    }

    /**
     * 关联 内嵌 直播设置
     */
    public PublicSettingsModel.ExternalLiveBean getExternalLive() {
        // Returns null before settings have loaded or when the model has no external live
        // configuration.
        if (settingsModel != null && settingsModel.getExternalLive() != null) {
            return settingsModel.getExternalLive();
        }
        return null;
    }


    public void init() {
        baseMobileWebUrl = mContext.getString(R.string.DOMAIN_MOBILE_WEB);
        // A locally chosen host wins only in a debug APK; otherwise the start base is always
        // DOMAIN_NAME.
        String localHost = LocalChangeUrlHelper.getChoseUrl();
        if (!TextUtils.isEmpty(localHost) && LocalChangeUrlHelper.isApkInDebug(CoreApp.getAppInstance())) {
            UrlConstant.moduleUrlInit(localHost);
            ToastUtils.toastMsgFunction(getContext(), "使用配置环境基地址！");
        } else {
            UrlConstant.moduleUrlInit(mContext.getString(R.string.DOMAIN_NAME));
        }

        GeneralApi.getInstance()
                .getPublicSettings()
                .compose(CacheTransformer.transformer(PublicSettingsModel.class))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PublicSettingsModel>() {

                    @Override
                    protected void onSuccess(PublicSettingsModel model) {
                        settingsModel = model;
                        // Opens the version-error screen when the settings ask for a newer app; settings
                        // without both versions are not checked.
                        if (model.getAndroidMinVersion() != null && model.getMinBcApiVersion() != null) {
                            isForceUpdateApp();
                        }
                        // Persists the upload flag so that it can be read later without the model.
                        SPUtils.put("data_collection_enable", settingsModel.isEnableCtRecordUpload());
                        if (!TextUtils.isEmpty(model.getApiAddress())) {
                            String localBase = getContext().getString(R.string.DOMAIN_NAME);
                            String subBaseHost = localBase.substring(5, (localBase.length() - 1));
                            boolean sameHost = false;
                            if (model.getApiAddress().contains(subBaseHost)) {
                                sameHost = true;
                            }
                            // A non-empty server address replaces the base URL set at the start of
                            // init, so later requests go to the server-supplied host.
                            UrlConstant.moduleUrlInit(model.getApiAddress());
                        }
                        if(settingsModel !=null){
                            // Rebuilds the HTTP client with the server's request-method switch and
                            // stores the password error text used at login.
                            CoreApp.getInstance().resetRxHttpUtils(settingsModel.isEnableRequestMethodSwitch());
                            LoginUtils.setPassword_error_msg(settingsModel.getPasswordErrorMsg());
                        }

                        if (!TextUtils.isEmpty(model.getEmbedSystemApiUrl())) {
                            UrlConstant.moduleEmbedUrlInit(model.getEmbedSystemApiUrl());
                            // The embed base has to be set first, since initEmbed requests
                            // settings through the embed API instance.
                            initEmbed();
                        }
                        CoreApp.getInstance().setOpenVerityTele(model.isPhoneVerification());
                        DsTeenagerManager.getInstance().setModelConfig(settingsModel.getEnableTeenagerMode());
                        // The theme URL is built from the current API base and the app's version
                        // name, for example base + "/public/skin?type=1&platform=1&version=2.1.0".
                        ThemeMgr.requestThemeFromServer(String.format("%s/public/skin?type=1&platform=1&version=%s", AppApiManager.getInstance().getBaseUrl(), AndroidUtil.getVersionName(getContext())));
                        if (model.getMweb() != null) {
                            setBaseMobileWebUrl(model.getMweb().getBaseUrl());
                        }
                        // Lets the home tab load the settings' mobile web address.
                        RxBus.getInstance().post(model);
                        // The IP is reported only for a logged-in user with a non-empty token;
                        // toasts are suppressed and the response is ignored.
                        if (!TextUtils.isEmpty(AppUserManager.getInstance().getCurrentToken())) {
                            GeneralApi.getInstance().updateUserIP().compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<String>() {
                                @Override
                                protected boolean isHideToast() {
                                    return true;
                                }

                                @Override
                                protected void onSuccess(String s) {

                                }
                            });
                        }

                    }
                });

    }

    /**
     * Writes the embed web URL into the current settingsModel, so it must run only after onSuccess
     * has assigned the model; the embed column route is initialised at once, without waiting for
     * this response.
     */
    private void initEmbed() {
        GeneralApi.getEmbedInstance().getPublicSettings()
                .compose(Transformer.<PublicSettingsModel>switchSchedulers()).subscribe(new CommonObserver<PublicSettingsModel>() {

            @Override
            protected void onSuccess(PublicSettingsModel model) {
                settingsModel.setEmbedWebUrl(model.getWebUrl());
            }
        });
        RouteCenter.cmsRouter().initEmbedColumn();

    }

    /**
     * Example: apiVersion 3.5 exceeds the built-in 3.0, or appMinVersion 1.2 exceeds 1.0 on a
     * default build; either case starts ApiVersionErrorActivity and returns true, while equal
     * values pass.
     */
    public boolean handleApiVersion(double appMinVersion, double apiVersion) {
        boolean apiVersionError = apiVersion > CURRENT_APP_API_VERSION;
        boolean appVersionError = appMinVersion > getAndroidMinVersion();
        if (apiVersionError || appVersionError) {
            // The start is posted to the main thread, so this can be called from any thread; the
            // return value does not wait for the screen to open.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                Intent intent = new Intent(mContext, ApiVersionErrorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            });
            return true;
        }
        return false;
    }


    public boolean isForceUpdateApp() {
        // Returns false before settings load. Both version strings are parsed as doubles, so a
        // null or non-numeric value throws; a true result has already launched the error screen.
        return settingsModel != null && handleApiVersion(Double.parseDouble(settingsModel.getAndroidMinVersion()), Double.parseDouble(settingsModel.getMinBcApiVersion()));
    }


    public Context getContext() {
        return mContext;
    }

    public String getBaseShareLiveUrl() {
        return baseShareLiveUrl;
    }

    public String getBaseShareGuessLiveUrl() {
        return baseShareGuessLiveUrl;
    }

    public String getBaseShareBackplayUrl() {
        return baseShareBackplayUrl;
    }

    public String getBaseMobileWebUrl() {
        if (baseMobileWebUrl.endsWith("/")) {
            baseMobileWebUrl = baseMobileWebUrl.substring(0, baseMobileWebUrl.length() - 1);
        }
        return baseMobileWebUrl;
    }

    public void setBaseMobileWebUrl(String baseMobileWebUrl) {
        // Null or empty input keeps the previous base, but the share URLs are rebuilt either way,
        // for example base + "/live/player/".
        if (baseMobileWebUrl != null && !baseMobileWebUrl.isEmpty()) {
            this.baseMobileWebUrl = baseMobileWebUrl;
        }
        this.baseShareLiveUrl = this.baseMobileWebUrl + "/live/player/";
        this.baseShareGuessLiveUrl = this.baseMobileWebUrl + "/live/player-quiz/";
        this.baseShareBackplayUrl = this.baseMobileWebUrl + "/live/playback/";
    }


    public boolean isCloseGold() {
        if (settingsModel != null) {
            // Returns false before settings arrive; afterwards it is true when the model's
            // isIosPublished is false.
            return !settingsModel.isIosPublished();
        } else {
            return false;
        }
    }

    public String getApiUrl(String apiPath) {
        // The base is chosen in this order: the server apiAddress, then a debug-chosen local host,
        // then DOMAIN_NAME. A non-empty path is joined with one slash, as in base + "/" +
        // "user/info"; a null or empty path returns the base alone.
        if (settingsModel == null || TextUtils.isEmpty(settingsModel.getApiAddress())) {
            String localHost = LocalChangeUrlHelper.getChoseUrl();
            if (!TextUtils.isEmpty(localHost) && LocalChangeUrlHelper.isApkInDebug(CoreApp.getAppInstance())) {
                return apiPath != null && !apiPath.isEmpty() ? localHost + "/" + apiPath : localHost;

            } else {
                return apiPath != null && !apiPath.isEmpty() ? mContext.getString(R.string.DOMAIN_NAME) + "/" + apiPath : mContext.getString(R.string.DOMAIN_NAME);
            }
        } else {
            return apiPath != null && !apiPath.isEmpty() ? settingsModel.getApiAddress() + "/" + apiPath : settingsModel.getApiAddress();
        }
    }

    public String getAppCopyright() {
        return settingsModel != null ? settingsModel.getAppCopyright() : "";
    }


    /**
     * Built-in minimum for each build: DAZHOU 3.1, JINGYAN 1.1, others 1.0; handleApiVersion
     * reports an error when the server's Android minimum is higher.
     */
    private static double getAndroidMinVersion() {
        if (AppBuildManager.getInstance().getBuildApk() == BuildApk.DAZHOU) {
            return 3.1;
        } else if (AppBuildManager.getInstance().getBuildApk() == BuildApk.JINGYAN) {
            return 1.1;
        } else {
            return 1.0;
        }

    }
}
