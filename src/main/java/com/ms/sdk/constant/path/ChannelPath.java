/*
 * Lists the channelProxy routes: init and exit, channel checks, login, account switch and logout,
 * pay, feature and subscription queries, real-name and policy data, reports, and the float view,
 * privilege, forum, third-party login info and dashboard. As compile-time constants, their text is
 * copied into each class that uses them.
 */
package com.ms.sdk.constant.path;

public class ChannelPath {
    //渠道初始化
    public static final String ROUTE_CHANNEL_PROXY_INIT = "channelProxy/init";
    public static final String ROUTE_CHANNEL_PROXY_EXIT = "channelProxy/exit"; // 退出
    //检测渠道支持
    public static final String ROUTE_CHANNEL_PROXY_IS_CHANNEL = "channelProxy/isChannel";
    //渠道登录
    public static final String ROUTE_CHANNEL_PROXY_LOGIN = "channelProxy/login";
    public static final String ROUTE_CHANNEL_PROXY_SWITCH_ACCOUNT = "channelProxy/switchAccount";
    public static final String ROUTE_CHANNEL_PROXY_LOGOUT = "channelProxy/logout";

    public static final String ROUTE_CHANNEL_PROXY_PAY = "channelProxy/pay"; // 支付
    public static final String ROUTE_CHANNEL_PROXY_IS_SUPPORT = "channelProxy/isSupport"; // 检测渠道支持哪些功能
    public static final String ROUTE_CHANNEL_PROXY_QUERY_SUBSCRIPTION = "channelProxy/querySubscription"; // 查询订阅
    /**
     * Real-name routes: getCertification fetches real-name data, getPolicyCertification fetches
     * policy real-name info, and callCertification opens the real-name page.
     */
    public static final String ROUTE_CHANNEL_PROXY_GET_CERTIFICATION = "channelProxy/getCertification"; // 获取实名数据
    public static final String ROUTE_CHANNEL_PROXY_GET_POLICY = "channelProxy/getPolicy"; // 获取政策数据
    public static final String ROUTE_CHANNEL_PROXY_GET_POLICY_CERTIFICATION = "channelProxy/getPolicyCertification"; // 获取政策实名信息
    public static final String ROUTE_CHANNEL_PROXY_CALLCERTIFICATION = "channelProxy/callCertification"; // 调出实名认证页面
    public static final String ROUTE_CHANNEL_PROXY_REPORT = "channelProxy/dataReport"; // 上报
    /**
     * Showing and dismissing the float view are separate routes, and the dismiss route is the last
     * one in the list.
     */
    public static final String ROUTE_CHANNEL_PROXY_SHOW_FLOAT_VIEW = "channelProxy/showFloatView"; // 显示悬浮框
    public static final String ROUTE_CHANNEL_PROXY_PRIVILEGE = "channelProxy/gotoPrivilege"; // 特权
    public static final String ROUTE_CHANEL_PROXY_FORUM = "channelProxy/gotoForum"; // 论坛
    public static final String ROUTE_CHANNEL_PROXY_SET_THIRD_LOGIN_INFO = "channelProxy/setThirdLoginInfo"; // 设置第三方登录信息
    public static final String ROUTE_CHANNEL_PROXY_SHOW_DASHBOARD = "channelProxy/showDashBoard"; // 显示面板
    public static final String ROUTE_CHANNEL_PROXY_DISMISS_FLOAT_VIEW = "channelProxy/dismissFloatView"; // 悬浮框消失
}
