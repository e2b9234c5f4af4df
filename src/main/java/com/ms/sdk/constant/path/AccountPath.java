/*
 * Lists the route strings for account features: login in its many forms, authentication, binding
 * and changing phones, passwords, logout, real-name and region data, queries about the logged-in
 * user, and the user and privacy agreements. Each value has the form group/action. The group part
 * splits them into account, columbusAccountUI, directAccount, login and protocol. Because each is
 * a compile-time String constant, every class that uses one holds its own copy of the text.
 */
package com.ms.sdk.constant.path;

public class AccountPath {

    /**
     * 账户中心相关
     */
    public static final String ROUTE_ACCOUNT_USER_CENTER = "account/userCenter";

     /**
      * This is the only route in the columbusAccountUI group: the login screen.
      */
     public static final String ROUTE_COLUMBUS_ACCOUNT_UI_LOGIN = "columbusAccountUI/login";//登录界面

    /**
     * The account/ routes cover authentication, auto and guest login and the policy-limit screens;
     * directAccount/ counterparts of several of them follow below.
     */
    public static final String ROUTE_ACCOUNT_AUTHENTICATION = "account/authentication";
    public static final String ROUTE_ACCOUNT_AUTO_LOGIN = "account/autoLogin"; // 自动登录
    public static final String ROUTE_ACCOUNT_GUEST_LOGIN = "account/guestLogin"; // 游客登录


    public static final String ROUTE_ACCOUNT_DIRECT_AUTHENTICATION = "directAccount/authentication";
    public static final String ROUTE_ACCOUNT_DIRECT_AUTO_LOGIN = "directAccount/autoLogin"; // 自动登录
    /**
     * Despite COLUMBUS in its name, this value sits in the directAccount group as osAutoLogin,
     * next to plain autoLogin.
     */
    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_AUTO_LOGIN = "directAccount/osAutoLogin"; // 自动登录 Columbus
    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_AUTHENTICATION = "account/policyAuthentication";
    public static final String ROUTE_ACCOUNT_LOGIN = "account/login";
    /**
     * Names and values differ here: LOGIN_POLICY_LIST maps to minorExperienceLimitRelogin,
     * POLICY_PURE to guestExperienceLimit and POLICY_LIMIT_TIPS to minorExperienceLimit, so search
     * by value when tracing a screen.
     */
    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_LIST = "account/minorExperienceLimitRelogin";
    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_PURE = "account/guestExperienceLimit";//政策限制 返回提示
    public static final String ROUTE_ACCOUNT_LOGIN_POLICY_LIMIT_TIPS = "account/minorExperienceLimit";

    public static final String ROUTE_SHOW_PROTOCOL_CONFIRM_VIEW = "protocol/confirmProtocol"; //协议确认

    //正常登录
    public static final String ROUTE_ACCOUNT_DIRECT_QQ_LOGIN = "directAccount/qqLogin";
    public static final String ROUTE_ACCOUNT_DIRECT_WECHAT_LOGIN = "directAccount/wechatLogin";
    public static final String ROUTE_ACCOUNT_DIRECT_PHONE_LOGIN = "directAccount/phoneLogin";
    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_GOOGLE_LOGIN = "directAccount/googleLogin"; // 海外 第三方
    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_FACEBOOK_LOGIN = "directAccount/facebookLogin"; // 海外 第三方
    public static final String ROUTE_ACCOUNT_DIRECT_USERNAME_LOGIN = "directAccount/userNameLogin";
    public static final String ROUTE_ACCOUNT_DIRECT_JIGUANG_LOGIN = "directAccount/jgLogin";
    public static final String ROUTE_ACCOUNT_DIRECT_CHECK_VERIFY_CODE = "directAccount/checkVerifyCode";
    /**
     * changeBindPhone is marked as re-binding, unlike bindPhone; queryPhoneBindAccount looks up
     * the account behind a phone.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_CHANGE_BIND_PHONE = "directAccount/changeBindPhone";//换绑
    public static final String ROUTE_ACCOUNT_DIRECT_BIND_PHONE = "directAccount/bindPhone";
    public static final String ROUTE_ACCOUNT_DIRECT_QUERY_PHONE_BIND_ACCOUNT = "directAccount/queryPhoneBindAccount";
    /**
     * Password routes use three actions, setPassWord, changePassWord and resetPassWord, with the
     * guest login routes placed between them.
     */
    public static final String ROUTE_ACCOUNT_DIRECT_SET_PASSWORD = "directAccount/setPassWord";

    public static final String ROUTE_ACCOUNT_DIRECT_CHANGE_PASSWORD = "directAccount/changePassWord";
    public static final String ROUTE_ACCOUNT_DIRECT_GUEST_LOGIN = "directAccount/guestLogin";
    public static final String ROUTE_COLUMBUS_ACCOUNT_DIRECT_GUEST_LOGIN = "directAccount/osGuestLogin";
    public static final String ROUTE_ACCOUNT_DIRECT_RESET_PASSWORD = "directAccount/resetPassWord";
    public static final String ROUTE_ACCOUNT_DIRECT_LOGOUT = "directAccount/logout"; // 登出
    public static final String ROUTE_ACCOUNT_DIRECT_GET_VERIFY_CODE = "directAccount/getVerificationCode"; // 获取短信验证码
    public static final String ROUTE_ACCOUNT_DIRECT_REAL_NAME_INFO = "directAccount/realNameInfo";
    public static final String ROUTE_ACCOUNT_DIRECT_USER_REGION_LOCATION = "directAccount/getRegionLocation";
    public static final String ROUTE_ACCOUNT_DIRECT_SYNC_WECHAT_INFO = "directAccount/syncWechatInfo";
    public static final String ROUTE_ACCOUNT_DIRECT_THIRD_PARTY_USER_INFO = "directAccount/getThirdPartyUserInfo"; // 获取第三方账户信息
    /**
     * Per their comments, the login/ routes read facts about the current user: player ids, age,
     * open id, access token, minor and guest flags, and login and token type.
     */
    public static final String ROUTE_USER_PLAYER_ID_LIST = "login/getPlayerIdList"; // 获取用户的playid列表
    public static final String ROUTE_GET_PLAYER_ID = "login/getPlayerId"; // 获取用户的player id
    public static final String ROUTE_PLAYER_AGE = "login/getAge"; // 获取年龄
    public static final String ROUTE_GET_OPEN_ID = "login/getOpenId"; // 获取当前显示用户的open id
    public static final String ROUTE_GET_ACCESS_TOKEN = "login/getAccessToken"; // 获取当前显示用户的access token
    public static final String ROUTE_IS_MINOR = "login/isMinor"; // 账号是否是未成年
    public static final String ROUTE_IS_GUESTLOGIN = "login/isGuestLogin"; // 账号是否是游客登录
    public static final String ROUTE_IS_LOGINED = "login/isLogined"; // 检测是否已经登录
    public static final String ROUTE_GET_CERTIFICATION = "login/getCertification";
    public static final String ROUTE_GET_LOGINTYPE = "login/getLoginType"; // 用户的登录的类型：qq登录，手机号登录
    public static final String ROUTE_GET_TOKEN_TYPE = "login/getTokenType"; // 用户的token类型
    public static final String ROUTE_IS_LEDOU_LOGIN = "login/isLedouLogin"; // 是否为Ledou登录
    /**
     * The two getMSLDAccount routes differ only by the String suffix in the value.
     */
    public static final String ROUTE_ACCOUNT_LOGINED_USER_INFO = "login/getMSLDAccount";
    public static final String ROUTE_ACCOUNT_LOGINED_USER_INFO_STRING = "login/getMSLDAccountString";

    /**
     * This is a login/ route, but it reports the start of login.
     */
    public static final String ROUTE_DLOG_LOGIN_REQUEST = "login/dlogLoginRequest"; // 上报登录起端
    /**
     * In the protocol/ group, show* opens the user or privacy agreement per its comment, while the
     * get* variants form a separate pair.
     */
    public static final String ROUTE_ACCOUNT_USER_AGREEMENT = "protocol/showUserProtocol"; //打开《用户协议》
    public static final String ROUTE_ACCOUNT_PRIVATE_AGREEMENT = "protocol/showPrivateProtocol"; //打开《隐私协议》
    public static final String ROUTE_ACCOUNT_DIRECT_USER_AGREEMENT =  "protocol/getUserProtocol";
    public static final String ROUTE_ACCOUNT_DIRECT_PRIVATE_AGREEMENT = "protocol/getPrivateProtocol";
}
