/*
 * Carries the app-wide public settings that Gson reads from one JSON object, with each field taken
 * from the key in its @SerializedName annotation. Nested objects for the mobile web site, the
 * external live stream and the personal-center switches go into the three nested classes at the
 * end. Gson builds this class through its implicit no-argument constructor, so fields with
 * initializers keep those values when their key is absent. Other reference fields stay null, and
 * primitive fields stay false or 0. Only getWebUrl does more than return a field: it reaches into
 * the mweb object.
 */
package com.norrenia.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicSettingsModel {

    @SerializedName("name")
    private String name;

    @SerializedName("api_version")
    private String apiVersion;

    /**
     * Kept as a string, so any comparison with the installed app's version is done by callers, not
     * here.
     */
    @SerializedName("android_min_version")
    private String androidMinVersion;

    /**
     * Like several fields below, this one has a getter but no setter, so only deserialization
     * fills it.
     */
    @SerializedName("android_review_version")
    private String androidReviewVersion;


    /**
     * The iOS and Android flags are independent, and nothing in this class chooses between them.
     */
    @SerializedName("ios_published")
    private boolean iosPublished;

    @SerializedName("android_published")
    private boolean androidPublished;



    /**
     * apiAddress and apiCdnAddress are separate strings; this class never falls back from one to
     * the other.
     */
    @SerializedName("api_address")
    private String apiAddress;//接口地址

    @SerializedName("api_cdn_address")
    private String apiCdnAddress;//接口cdn地址
    @SerializedName("embed_system_api_url")
    private String embedSystemApiUrl;
    /**
     * A plain int, so a missing key reads as 0.
     */
    @SerializedName("embed_system_cms_show_count")
    private int embedSystemCmsShowCount;
    /**
     * Null when the response has no mweb object, which getWebUrl checks before reading base_url.
     */
    @SerializedName("mweb")
    private MwebBean mweb;
    @SerializedName("external_live")
    private ExternalLiveBean externalLive;

    private String embedWebUrl;

    @SerializedName("enable_realname_hint")
    private boolean enableRealnameHint;

    @SerializedName("shop_address")
    private String shopAddress;



    /**
     * Read into the inner class AppPersonalCenterConfig at the end of this file, and null when the
     * key is absent.
     */
    @SerializedName("app_personal_center_config")
    private AppPersonalCenterConfig appPersonalCenterConfig;
    @SerializedName("enable_black_and_white_mode")
    private boolean enableBlackAndWhiteMode;
    /**
     * Has a getter but no setter, like enableRemoveUser and enableRealnameHint.
     */
    @SerializedName("force_bind_phone")
    private boolean forceBindPhone;

    @SerializedName("min_bc_api_version")
    private String minBcApiVersion;

    /**
     * The pattern and its error message are stored exactly as received. This class neither
     * compiles nor checks them, and either may be null.
     */
    @SerializedName("password_regex")
    private String passwordRegex;
    @SerializedName("password_error_msg")
    private String passwordErrorMsg;
    //天气
    @SerializedName("weather_url")
    private String weatherUrl;
    //是否是CMS后台编辑设置参数
    @SerializedName("app_cms_edit")
    private Boolean appCmsEdit;

    @SerializedName("app_copyright")
    private String appCopyright;

    @SerializedName("phone_verification")
    private boolean phoneVerification;

    /**
     * A boxed Integer, so an absent key gives null rather than 0, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("words_to_voice_type")
    private Integer wordsToVoiceType;

    @SerializedName("wechat_mini_program_username")
    private String wechatMiniProgramUsername;

    @SerializedName("enable_remove_user")
    private boolean enableRemoveUser;


    @SerializedName("youzan_client_id")
    private String youzanClientId;

    @SerializedName("report_phone_number")
    private String reportPhoneNumber;

    @SerializedName("enable_user_update_verify")
    private boolean enableUserUpdateVerify;

    /**
     * The initializer only restates false, the default for a boolean.
     */
    @SerializedName("enable_teenager_mode")
    private boolean enableTeenagerMode = false;

    @SerializedName("enable_my_order_entrance")
    private boolean enableMyOrderEntrance;

    @SerializedName("customer_service_email")
    private String customerServiceEmail;

    @SerializedName("customer_service_mobile")
    private String customerServiceMobile;

    //是否显示有赞商品
    @SerializedName("enabled_trade")
    private boolean enabledTrade = false;

    @SerializedName("phone_oauth_android_key")//电话号码一键登录Key
    private String phoneOauthAndroidKey;

    /**
     * Null when the key is absent.
     */
    @SerializedName("platforms")
    private List<String> platforms;
    //评论功能：false-关闭，true-开启
    @SerializedName("enable_comment_func")
    private boolean enableCommentFunc = true;
    //评论模式： 0.游客可评论，需要登录 1.游客可评论，只需要手机号登录 2.游客不可评论
    @SerializedName("comment_mode")
    private int commentMode = 0;
    //点赞: false-关闭，true-开启
    @SerializedName("enable_like_func")
    private boolean enableLikeFunc = true;
    //礼物: false-关闭，true-开启
    @SerializedName("enable_gift_func")
    private boolean enableGiftFunc = false;

    //微信分享封面设置（二进制 bit0:图片自动截取 bit1:自定义封面图片）
    @SerializedName("wechat_share_cover_mode")
    private long wechatShareCoverMode = 0;
    //微信分享封面  自定义封面图片时必填
    @SerializedName("wechat_share_cover_url")
    private String wechatShareCoverUrl = "";
    //微信分享描述 （二进制 bit0:使用默认 bit1:自定义描述）
    @SerializedName("wechat_share_desc_mode")
    private long wechatShareDescMode = 0;
    //微信分享描述  自定义描述时必填
    @SerializedName("wechat_share_desc")
    private String wechatShareDesc = "";

    /**
     * Defaults to true when the key is missing, as do enableCommentFunc and enableLikeFunc. Most
     * other booleans here default to false.
     */
    @SerializedName("enable_ct_record_upload")
    private boolean enableCtRecordUpload = true;

    //更改请求方式
    @SerializedName("enable_request_method_switch")
    private boolean enableRequestMethodSwitch = false;

    /**
     * Stored as one string; this class does not split it into separate domains.
     */
    @SerializedName("safe_domains")
    private String safeDomains;


    public String getName() {
        return name;
    }

    public String getCustomerServiceEmail() {
        return customerServiceEmail;
    }

    public void setCustomerServiceEmail(String customerServiceEmail) {
        this.customerServiceEmail = customerServiceEmail;
    }

    public boolean isEnableMyOrderEntrance() {
        return enableMyOrderEntrance;
    }

    public void setEnableMyOrderEntrance(boolean enableMyOrderEntrance) {
        this.enableMyOrderEntrance = enableMyOrderEntrance;
    }

    public String getCustomerServiceMobile() {
        return customerServiceMobile;
    }

    public void setCustomerServiceMobile(String customerServiceMobile) {
        this.customerServiceMobile = customerServiceMobile;
    }

    public boolean isEnableCtRecordUpload() {
        return enableCtRecordUpload;
    }

    /**
     * Returns the deserialized list itself rather than a copy, so a caller's changes show in this
     * model.
     */
    public List<String> getPlatforms() {
        return platforms;
    }

    public void setEnableCtRecordUpload(boolean enableCtRecordUpload) {
        this.enableCtRecordUpload = enableCtRecordUpload;
    }

    /**
     * Both share modes are bit masks held in a long. For example, a cover mode of 2 has only bit1
     * set, which the field comment ties to a custom image in wechatShareCoverUrl. A mode of 3 sets
     * both bits.
     */
    public long getWechatShareCoverMode() {
        return wechatShareCoverMode;
    }

    public void setWechatShareCoverMode(long wechatShareCoverMode) {
        this.wechatShareCoverMode = wechatShareCoverMode;
    }

    /**
     * Starts as an empty string, so a missing key leaves it non-null. Gson still writes null here
     * if the JSON sends an explicit null, because the field is not primitive.
     */
    public String getWechatShareCoverUrl() {
        return wechatShareCoverUrl;
    }

    public void setWechatShareCoverUrl(String wechatShareCoverUrl) {
        this.wechatShareCoverUrl = wechatShareCoverUrl;
    }

    /**
     * Read like the cover mode: a value of 2 sets only bit1, which selects the custom text in
     * wechatShareDesc.
     */
    public long getWechatShareDescMode() {
        return wechatShareDescMode;
    }

    public void setWechatShareDescMode(long wechatShareDescMode) {
        this.wechatShareDescMode = wechatShareDescMode;
    }

    public String getWechatShareDesc() {
        return wechatShareDesc;
    }

    public void setWechatShareDesc(String wechatShareDesc) {
        this.wechatShareDesc = wechatShareDesc;
    }

    public boolean isEnableCommentFunc() {
        return enableCommentFunc;
    }

    public void setEnableCommentFunc(boolean enableCommentFunc) {
        this.enableCommentFunc = enableCommentFunc;
    }

    /**
     * Returns 0 when the key was missing. Values outside 0 to 2 are passed through unchanged.
     */
    public int getCommentMode() {
        return commentMode;
    }

    public void setCommentMode(int commentMode) {
        this.commentMode = commentMode;
    }

    public boolean isEnableLikeFunc() {
        return enableLikeFunc;
    }

    public void setEnableLikeFunc(boolean enableLikeFunc) {
        this.enableLikeFunc = enableLikeFunc;
    }

    public boolean isEnableGiftFunc() {
        return enableGiftFunc;
    }

    public void setEnableGiftFunc(boolean enableGiftFunc) {
        this.enableGiftFunc = enableGiftFunc;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    /**
     * A boxed Boolean that is null when the key is absent, which is distinct from false. Check it
     * for null before using it in a condition, or unboxing throws.
     */
    public Boolean getAppCmsEdit() {
        return appCmsEdit;
    }

    public void setAppCmsEdit(Boolean appCmsEdit) {
        this.appCmsEdit = appCmsEdit;
    }

    public String getSafeDomains() {
        return safeDomains;
    }

    public String getAndroidReviewVersion() {
        return androidReviewVersion;
    }

    public String getEmbedWebUrl(){
        return embedWebUrl;
    }

    public boolean isEnableRemoveUser() {
        return enableRemoveUser;
    }

    public boolean isEnableRealnameHint() {
        return enableRealnameHint;
    }

    public void setEmbedWebUrl(String embedWebUrl) {
        this.embedWebUrl = embedWebUrl;
    }

    public boolean isEnableRequestMethodSwitch() {
        return enableRequestMethodSwitch;
    }

    public void setEnableRequestMethodSwitch(boolean enableRequestMethodSwitch) {
        this.enableRequestMethodSwitch = enableRequestMethodSwitch;
    }

    /**
     * Returns the mweb base_url. It returns null both when mweb is absent and when mweb has no
     * base_url, so callers cannot tell the two cases apart.
     */
    public String getWebUrl(){
        if(null!=mweb){
            return mweb.getBaseUrl();
        }
        return null;
    }

    /**
     * This boolean accessor uses a get prefix where the others use is. It returns false when the
     * key is missing, because of the field initializer.
     */
    public boolean getEnableTeenagerMode() {
        return enableTeenagerMode;
    }

    public void setEnableTeenagerMode(boolean enableTeenagerMode) {
        this.enableTeenagerMode = enableTeenagerMode;
    }

    public boolean isForceBindPhone() {
        return forceBindPhone;
    }



    /**
     * Null when the response lacks app_personal_center_config, so check it before calling the
     * config's accessors.
     */
    public AppPersonalCenterConfig getAppPersonalCenterConfig() {
        return appPersonalCenterConfig;
    }

    public void setAppPersonalCenterConfig(AppPersonalCenterConfig appPersonalCenterConfig) {
        this.appPersonalCenterConfig = appPersonalCenterConfig;
    }

    public String getPasswordRegex() {
        return passwordRegex;
    }

    public void setPasswordRegex(String passwordRegex) {
        this.passwordRegex = passwordRegex;
    }

    public String getPasswordErrorMsg() {
        return passwordErrorMsg;
    }

    public void setPasswordErrorMsg(String passwordErrorMsg) {
        this.passwordErrorMsg = passwordErrorMsg;
    }

    public String getAppCopyright() {
        return appCopyright;
    }

    public void setAppCopyright(String appCopyright) {
        this.appCopyright = appCopyright;
    }

    public String getMinBcApiVersion() {
        return minBcApiVersion;
    }

    public void setMinBcApiVersion(String minBcApiVersion) {
        this.minBcApiVersion = minBcApiVersion;
    }

    public boolean isPhoneVerification() {
        return phoneVerification;
    }

    public void setPhoneVerification(boolean phoneVerification) {
        this.phoneVerification = phoneVerification;
    }

    public String getYouzanClientId() {
        return youzanClientId;
    }

    public void setYouzanClientId(String youzanClientId) {
        this.youzanClientId = youzanClientId;
    }

    public boolean isEnableBlackAndWhiteMode() {
        return enableBlackAndWhiteMode;
    }

    public void setEnableBlackAndWhiteMode(boolean enableBlackAndWhiteMode) {
        this.enableBlackAndWhiteMode = enableBlackAndWhiteMode;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getAndroidMinVersion() {
        return androidMinVersion;
    }

    public void setAndroidMinVersion(String androidMinVersion) {
        this.androidMinVersion = androidMinVersion;
    }

    public boolean isIosPublished() {
        return iosPublished;
    }

    public void setIosPublished(boolean iosPublished) {
        this.iosPublished = iosPublished;
    }

    public boolean isAndroidPublished() {
        return androidPublished;
    }

    public void setAndroidPublished(boolean androidPublished) {
        this.androidPublished = androidPublished;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getWechatMiniProgramUsername() {
        return wechatMiniProgramUsername;
    }

    public void setWechatMiniProgramUsername(String wechatMiniProgramUsername) {
        this.wechatMiniProgramUsername = wechatMiniProgramUsername;
    }

    public String getEmbedSystemApiUrl() {
        return embedSystemApiUrl;
    }

    public void setEmbedSystemApiUrl(String embedSystemApiUrl) {
        this.embedSystemApiUrl = embedSystemApiUrl;
    }

    public int getEmbedSystemCmsShowCount() {
        return embedSystemCmsShowCount;
    }

    public void setEmbedSystemCmsShowCount(int embedSystemCmsShowCount) {
        this.embedSystemCmsShowCount = embedSystemCmsShowCount;
    }

    public MwebBean getMweb() {
        return mweb;
    }

    public void setMweb(MwebBean mweb) {
        this.mweb = mweb;
    }

    public ExternalLiveBean getExternalLive() {
        return externalLive;
    }

    public void setExternalLive(ExternalLiveBean externalLive) {
        this.externalLive = externalLive;
    }

    public String getApiAddress() {
        return apiAddress;
    }

    public void setApiAddress(String apiAddress) {
        this.apiAddress = apiAddress;
    }

    public String getApiCdnAddress() {
        return apiCdnAddress;
    }

    public void setApiCdnAddress(String apiCdnAddress) {
        this.apiCdnAddress = apiCdnAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnableUserUpdateVerify() {
        return enableUserUpdateVerify;
    }

    public void setEnableUserUpdateVerify(boolean enableUserUpdateVerify) {
        this.enableUserUpdateVerify = enableUserUpdateVerify;
    }

    public String getReportPhoneNumber() {
        return reportPhoneNumber;
    }

    public void setReportPhoneNumber(String reportPhoneNumber) {
        this.reportPhoneNumber = reportPhoneNumber;
    }

    public boolean isEnabledTrade() {
        return enabledTrade;
    }

    public void setEnabledTrade(boolean enabledTrade) {
        this.enabledTrade = enabledTrade;
    }

    public String getPhoneOauthAndroidKey() {
        return phoneOauthAndroidKey;
    }


    public void setPhoneOauthAndroidKey(String phoneOauthAndroidKey) {
        this.phoneOauthAndroidKey = phoneOauthAndroidKey;
    }

    /**
     * May return null; see the field.
     */
    public Integer getWordsToVoiceType() {
        return wordsToVoiceType;
    }

    public void setWordsToVoiceType(Integer wordsToVoiceType) {
        this.wordsToVoiceType = wordsToVoiceType;
    }


    /**
     * Maps the mweb object. Because it is static, it can be created without a PublicSettingsModel
     * instance.
     */
    public static class MwebBean {

        @SerializedName("base_url")
        private String baseUrl;
        @SerializedName("key")
        private String key;
        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Maps the external_live object, reading each string from its annotated key.
     */
    public static class ExternalLiveBean {
        /**
         * embed_js : null
         * url : null
         */

        @SerializedName("embed_js")
        private String embedJs;
        @SerializedName("url")
        private String url;

        public String getEmbedJs() {
            return embedJs;
        }

        public void setEmbedJs(String embedJs) {
            this.embedJs = embedJs;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class AppPersonalCenterConfig{

        /**
         * All three switches start false and stay false when their keys are missing.
         */
        private boolean enable_coins_shop=false;
        private boolean enable_my_account=false;
        private boolean enable_my_coupon=false;

        public boolean isEnable_coins_shop() {
            return enable_coins_shop;
        }

        public void setEnable_coins_shop(boolean enable_coins_shop) {
            this.enable_coins_shop = enable_coins_shop;
        }

        public boolean isEnable_my_account() {
            return enable_my_account;
        }

        public void setEnable_my_account(boolean enable_my_account) {
            this.enable_my_account = enable_my_account;
        }

        public boolean isEnable_my_coupon() {
            return enable_my_coupon;
        }

        public void setEnable_my_coupon(boolean enable_my_coupon) {
            this.enable_my_coupon = enable_my_coupon;
        }
    }


}
