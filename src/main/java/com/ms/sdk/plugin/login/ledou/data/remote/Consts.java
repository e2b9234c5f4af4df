/*
 * Holds the server endpoint URLs used by the login data layer. Each URL is built by prefixing a
 * path with a host string fetched once from the SDK router when the class is first initialised.
 * HOST is not a compile-time constant, so the URL fields are not inlined into callers; they are
 * computed during class initialisation, and the first access to any of them triggers the router
 * lookup. isOfficialEnvironment, by contrast, asks the router again on every call.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

/**
 * desc   : 一些常量
 */
public class Consts {

    /**
     * Set only by the static block below. The static final URL fields read it while the class
     * initialises and keep the value they saw, so reassigning it later would not change them.
     */
    private static String HOST;

    static {
        // Java runs static initialisers in textual order, so this block must stay above the URL
        // fields. If it moved below them, they would be built while HOST is still null and every
        // URL would begin with the text null. A null result from the router has the same effect,
        // and a non-String result throws ClassCastException during class initialisation.
        HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
    }

    /**
     * 实名认证
     */
    public static final String AUTHENTICATION = HOST + "/ms-player/sdk_/player/post/certification";
    /**
     * 手机登录
     */
    public static final String PHONE_LOGIN = HOST + "/ms-player/sdk_/player/pre/mobileCodeLogin";
    /**
     * 账号登录
     */
    public static final String ACCOUNT_LOGIN = HOST + "/ms-player/sdk_/player/pre/accountLogin";
    /**
     * 设备登录
     */
    public static final String DEVICE_LOGIN = HOST + "/ms-player/sdk_/player/pre/deviceLogin";
    /**
     * token登录
     */
    public static final String TOKEN_LOGIN = HOST + "/ms-player/sdk_/player/post/autoLogin";
    /**
     * 三方登录
     */
    public static final String THIRD_LOGIN = HOST + "/ms-player/sdk_/player/pre/thirdChannelLogin";
    /**
     * 一键登陆
     */
    public static final String JG_LOGIN = HOST + "/ms-player/sdk_/player/pre/onekeyLogin";
    /**
     * 创建游客
     */
    public static final String CREATE_VISITOR = HOST + "/ms-player/sdk_/player/post/createVisitorAccount";
    /**
     * validateToken
     */
    public static final String VERIFY_CREDENTIALS = HOST + "/ms-player/sdk_/player/post/getAccountDetailAndSessionInfo";
    /**
     * 退出登录
     */
    public static final String LOGOUT = HOST + "/ms-player/sdk_/player/post/logout";
    /**
     * 刷新token
     */
    public static final String REFRESH_TOKEN = HOST + "/ms-public-oauth2/sdk_/oauth/refreshToken";
    /**
     * 查询手机是否绑定
     */
    public static final String QUERY_IS_BOUND = HOST + "/ms-player/sdk_/player/pre/queryPhoneBindingAccount";
    /**
     * 查询openId和sessionId
     */
    public static final String OPENID_SESSIONID = HOST + "/openid_sessionid";
    /**
     * 重置密码/更新密码
     */
    public static final String UPDATE_PASSWORD = HOST + "/ms-player/sdk_/player/post/updatePasswd";
    /**
     * 发送验证码,需要token
     */
    public static final String GET_CODE_NEED_TOKEN = HOST + "/ms-usercenter/sdk_/messageSend/verifyCodeHasToken";
    /**
     * 发送验证码,无需token
     */
    public static final String GET_CODE_WITHOUT_TOKEN = HOST + "/ms-usercenter/sdk_/messageSend/verifyCode";
    /**
     * 验证验证码,需要token
     */
    public static final String CHECK_CODE_NEED_TOKEN = HOST + "/ms-usercenter/sdk_/messageSend/checkCodeHasToken";
    /**
     * 验证验证码,无需token
     */
    public static final String CHECK_CODE_WITHOUT_TOKEN = HOST + "/ms-usercenter/sdk_/messageSend/checkCode";
    /**
     * 重置密码
     */
    public static final String RESET_PWD = HOST + "/ms-player/sdk_/player/pre/resetPassword";
    /**
     * 绑定手机
     */
    public static final String BIND_PHONE = HOST + "/ms-player/sdk_/player/post/bindingPhone";
    /**
     * 用户协议
     */
    public static final String USER_AGREEMENT = HOST + "/ms-pcsys/sdk_/privacyAgreement/getUserAgreement";
    /**
     * 隐私协议
     */
    public static final String PRIVACY_AGREEMENT = HOST + "/ms-pcsys/sdk_/privacyAgreement/getPrivacyPolicy";
    /**
     * 运营商协议
     */
    public static final String OPERATOR_AGREEMENT = HOST + "/ms-pcsys/sdk_/privacyAgreement/getReportAgreement";
    /**
     * 帮助中心
     */
    public static final String ONLINE_HELP = HOST + "/ms-pcsys/sdk_/privacyAgreement/getUserHelp";
    /**
     * 更换手机号
     */
    public static final String CHANGE_PHONE = HOST + "/ms-usercenter/sdk_/userinfo/changePhone";
    /**
     * 更换手机号时，检测旧手机号是否有效
     */
    public static final String CHECK_OLD_PHONE_WHEN_CHANGE_PHONE = HOST + "/account/phone_check";
    /**
     * 获取用户上次登录地区
     */
    public static final String KAPI_GET_USER_LOGIN_LOCATION = HOST + "/ms-player/sdk_/player/post/getLoginLocation";
    /**
     * 获取用户注册地区
     */
    public static final String KAPI_GET_USER_REGISTERED_LOCATION = HOST + "/ms-player/sdk_/player/post/getRegisteredLocation";
    /**
     * 在线帮助
     */
    public static final String USER_CENTER_HELP = "http://dl.sdkvendor.example/upgrade/mssdk/help.html";

    /**
     * 是否是正式环境
     */
    public static boolean isOfficialEnvironment() {
        // The router result is unboxed to int, so a null value throws NullPointerException and a
        // non-Integer value throws ClassCastException instead of returning false. Mode 0 counts as
        // the official environment, and any other value, such as 1, yields false.
        return (int) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getEnvMode", null) == 0;
    }
}
