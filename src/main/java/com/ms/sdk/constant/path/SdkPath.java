/*
 * Constant route strings in "module/action" form that name the actions the core asks its router to
 * run. The "coreData" group reads app, channel and device settings, and the "onlineconfig" group
 * reads switches and values from the online configuration. _SdkCore passes strings of this same
 * shape, such as "onlineconfig/init", to the router's action and syncAction.
 */
package com.ms.sdk.constant.path;

/**
 * module : (SDK)
 * 描述 :    SDK路由
 */
public class SdkPath {

    /**
     * Each coreData getter route pairs a fixed prefix with one setting. A caller picks the
     * constant for the value it needs instead of building the path itself.
     */
    public final static String ROUTE_SDK_CONFIG_STRING = "coreData/getConfigString";
    public final static String ROUTE_SDK_CONFIG = "coreData/getConfig";
    public final static String ROUTE_GET_APP_ID = "coreData/getAppID";
    public final static String ROUTE_GET_APP_KEY = "coreData/getAppKey";
    public final static String ROUTE_GET_APP_SECRET = "coreData/getAppSecret";
    public final static String ROUTE_GET_COMPANY_ENTITY = "coreData/getCompanyEntity";
    public final static String ROUTE_GET_MS_HOST = "coreData/getMsHost";
    public final static String ROUTE_GET_CHANNEL_IDENTIFIER = "coreData/getChannelIdentifier";
    public final static String ROUTE_GET_PUBLIC_KEY = "coreData/getPublicKey";
    public final static String ROUTE_GET_ENV_MODE = "coreData/getEnvMode";
    public final static String ROUTE_GET_CHANNEL_ID = "coreData/getChannelID";
    public final static String ROUTE_GET_CHANNEL_GROUP_ID = "coreData/getChannelGroupID";
    public final static String ROUTE_GET_SDK_VERSION = "coreData/getSdkVersion";
    public final static String ROUTE_GET_APP_VERSION = "coreData/getAppVersion";
    public final static String ROUTE_GET_DEVICE_ID = "coreData/getDeviceID";
    public final static String ROUTE_GET_CHANNEL_SDK_PARAM = "coreData/getChannelSdkParam";
    /**
     * The generic get and save routes sit beside the named getters and cover keys that have no
     * dedicated route.
     */
    public final static String ROUTE_GET_FROM_CORE_DATA = "coreData/get";
    public final static String ROUTE_SAVE_FROM_CORE_DATA = "coreData/save";



    /**
     * 是否显示创建游客按钮
     */
    public final static String ROUTE_ONLINE_SHOW_CREATEVISITOR = "onlineconfig/isShowCreateVisitor";
    /**
     * 切换登录，用户中心开关
     */
    public final static String ROUTE_ONLINE_SHOW_CHANGEACCOUNT = "onlineconfig/isShowChangeAccount";
    /**
     * 实名认证弹出框
     */
    public final static String ROUTE_ONLINE_SHOW_REALNAME= "onlineconfig/isShowRealName";

    /**
     * 登录问卷调查
     */
    public final static String ROUTE_ONLINE_SHOW_QUESTIONNAIRE = "onlineconfig/isQuestionnaire";

    /**
     * 获取问卷调查的URL
     */
    public final static String ROUTE_ONLINE_GET_QUESTIONNAIRE_URL = "onlineconfig/getQuestionnaireUrl";


    /***
     * 微信认证信息
     */
    public final static String ROUTE_ONLINE_SHOW_WECHAT_AUTH = "onlineconfig/isUserCenterShowUploadWechatInfo";
    /**
     * 修改密码弹出框
     */
    public final static String ROUTE_ONLINE_SHOW_PASSWORD= "onlineconfig/isShowSetPassWord";
    /**
     *绑定手机号弹出框
     */
    public final static String ROUTE_ONLINE_SHOW_PHONEBIND= "onlineconfig/isShowPhoneBind";
    /**
     *弹出一键登录
     */
    public final static String ROUTE_ONLINE_SHOW_ONECLICKLOGIN = "onlineconfig/isOneClickLogin";

}
