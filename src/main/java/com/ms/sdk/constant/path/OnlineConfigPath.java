/*
 * Lists the routes in the onlineconfig group for online parameters. There is an init route, many
 * is... routes whose comments ask whether a feature or entry is shown or enabled, and get...
 * routes that fetch content such as the questionnaire address, real-name text, guest and under-age
 * login config, compliance rules and more login methods. The group segment is all lower case,
 * unlike the camelCase action after the slash.
 */
package com.ms.sdk.constant.path;

public class OnlineConfigPath {



     /**在线参数相关 */
    public static final String ROUTE_ONLINE_CONFIG_INIT = "onlineconfig/init";//在线参数初始化
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWCREATEVISITOR = "onlineconfig/isShowCreateVisitor";//是否显示游客登录方式
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWSETPASSWORD = "onlineconfig/isShowSetPassWord";//是否显示输入新密码功能入口
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWSAFETIP = "onlineconfig/isShowSafeTip";//是否要显示安全提示
    /**
     * The payment entry switches come as four routes: H5 and APP for each of two pay methods.
     */
    public static final String ROUTE_ONLINE_CONFIG_ISWECHATPAYH5 = "onlineconfig/isWechatPayH5";//是否显示微信H5支付入口
    public static final String ROUTE_ONLINE_CONFIG_ISWECHATPAAPP = "onlineconfig/isWechatPaAPP";//是否显示微信APP支付入口
    public static final String ROUTE_ONLINE_CONFIG_ISALIPAYH5 = "onlineconfig/isAliPayH5";//是否显示支付宝H5支付入口
    public static final String ROUTE_ONLINE_CONFIG_ISALIPAYAPP = "onlineconfig/isAliPayAPP";//是否显示支付宝APP支付入口
    public static final String ROUTE_ONLINE_CONFIG_ISREALNAMEENABLE = "onlineconfig/isRealNameEnable";//是否开启实名认证入口
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWREALNAME = "onlineconfig/isShowRealName";//是否显示实名认证功能入口
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWCHANGEACCOUNT = "onlineconfig/isShowChangeAccount";//是否显示切换账号入口
    public static final String ROUTE_ONLINE_CONFIG_ISSHOWPHONEBIND = "onlineconfig/isShowPhoneBind";//是否显示手机号绑定入口
    public static final String ROUTE_ONLINE_CONFIG_ISONECLICKLOGIN = "onlineconfig/isOneClickLogin";//是否显示一键登录功能入口
    public static final String ROUTE_ONLINE_CONFIG_ISQUESTIONNAIRE = "onlineconfig/isQuestionnaire";//是否显示问卷功能入口
    public static final String ROUTE_ONLINE_CONFIG_ISTRIAL = "onlineconfig/isTrial";//是否显示试玩按钮
    public static final String ROUTE_ONLINE_CONFIG_GETQUESTIONNAIREURL = "onlineconfig/getQuestionnaireUrl";//获取问卷地址
    //认证开关控制
    public static final String ROUTE_ONLINE_CONFIG_ISFORCEREALNAME = "onlineconfig/isForceRealName";//是否实名并限制游戏时长
    public static final String ROUTE_ONLINE_CONFIG_REALNAME_CONTENT = "onlineconfig/getRealNameContent";//获取实名填写界面的提示信息
    public static final String ROUTE_ONLINE_CONFIG_REALNAME_LIMIT_ENABLE = "onlineconfig/isRealNameLimitEnable";//是否开启玩家游戏时长限制
    /**
     * This route asks whether to wait for online parameters before going on.
     */
    public static final String ROUTE_ONLINE_CONFIG_IS_NEED_WAITING = "onlineconfig/isNeedWaitingGetOnlineConfig";//是否需要等待获取在线参数
    /**
     * getLoginGuestConfig and getLoginUnderAgeConfig fetch login config for guests and for
     * under-age users.
     */
    public static final String ROUTE_ONLINE_CONFIG_LOGIN_GUEST_CONFIG = "onlineconfig/getLoginGuestConfig";

    public static final String ROUTE_ONLINE_CONFIG_LOGIN_UNDER_AGE_CONFIG = "onlineconfig/getLoginUnderAgeConfig";
    public static final String ROUTE_ONLINE_CONFIG_COMPLIANCE = "onlineconfig/getCompliance";//获取合规要求
    /**
     * isMinorsLimitEnable is a minors play-time switch separate from isRealNameLimitEnable.
     */
    public static final String ROUTE_ONLINE_CONFIG_ISMINORS_LIMIT_ENABLE = "onlineconfig/isMinorsLimitEnable";//未成年限制游戏时长
    public static final String ROUTE_ONLINE_CONFIG_MORE_LOGIN_METHOD = "onlineconfig/getMoreLoginMethod";// 获取更多登录方式
    public static final String ROUTE_ONLINE_CONFIG_ISLIVE_ENABLE = "onlineconfig/isH5LiveEnable";//是否h5直播

}
