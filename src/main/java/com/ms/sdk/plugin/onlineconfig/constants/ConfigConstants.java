/*
 * Collects the fixed values shared by the online configuration code: the refetch interval, string
 * codes for login, payment and questionnaire features, the request path and the storage names.
 */
package com.ms.sdk.plugin.onlineconfig.constants;

public class ConfigConstants {
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, which is five minutes. The int product fits easily
     * before it is widened to long.
     */
    public static final long GET_INTERVAL = 5 * 60 * 1000;//缓存时间间隔

    public static final String IDSLOGIN_CLOSE = "0";
    public static final String IDSLOGIN_OPEN = "1";

    /**
     * Codes restart at "1" in each group, so "1" means a user-center item here, a payment channel
     * below and the questionnaire switch further down. The group decides what a code means.
     */
    public static final String IS_USERCENTER_SHOW_REALNAME = "1";
    public static final String IS_QUICKLOGIN_SHOW_SAFETIP = "2";
    public static final String IS_USERCENTER_SHOW_PHONEBIND = "3";
    public static final String IS_USERCENTER_SHOW_SETPASSWORD = "4";
    public static final String IS_USERCENTER_SHOW_CHANGEACCOUNT = "5";
    public static final String IS_USERCENTER_SHOW_CREATE_VISITOR = "6";
    public static final String IS_ONE_CLICK_LOGIN = "7";
    public static final String IS_USERCENTER_SHOW_WECHAT_AUTH = "8";

    public static final String IS_ALIPAY_H5 = "1";
    public static final String IS_ALIPAY_APP = "2";
    public static final String IS_WECHATPAY_H5 = "3";
    public static final String IS_WECHATPAY_APP = "4";

    public static final String IS_QUESTIONNAIRE = "1";
    public static final String QUESTIONNAIRE_URL = "2";

    /**
     * Only a path, with no scheme or host.
     */
    public static final String ONLINE_CONFIG_API = "/ms-pcsys/sdk_/pcsys/service/config";


    public static final String SP_NAME = "onlineconfig";
    public static final String SP_KEY_GET_INTERVAL = "onlineconfig_interval";//上次获取的时间

    public static final String DATA_CACHE_FILE_NAME = "config_json";

}
