/*
 * Defines the operations that a channel adapter exposes to the SDK: init, login, logout, account
 * switching, payment, float view, certification, forum and privilege pages, data reporting and
 * subscriptions. Each method receives a Context and a Uri argument. Most methods report their
 * outcome asynchronously through an SDKRouterCallBack. Only getPayMethodId and setThirdLoginInfo
 * return a value directly instead.
 */
package com.ms.sdk.plugin.channel.base;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * Implementations receive the callback and are responsible for invoking it; the interface itself
 * states no required call order between init and the other methods.
 */
public interface IChannel {
    // 渠道初始化
    void init(Context sActivity, Uri savedInstanceState, SDKRouterCallBack proxyCallBack);

    // 退出
    void exit(Context context, Uri uri, final SDKRouterCallBack proxyCallBack);

    // 获取支付方式ID
    String getPayMethodId(Context context, Uri uri);

    // 显示浮窗
    void showFloatView(Context context, Uri uri, SDKRouterCallBack callBack);

    // 隐藏浮窗
    void dismissFloatView(Context context, Uri uri, SDKRouterCallBack callBack);

    // 数据上报
    void dataReport(Context context, Uri uri, SDKRouterCallBack callBack);

    // 获取支付参数
    void getPaymentParam(Context context, Uri uri, final SDKRouterCallBack commonCallBack);

    // 调起支付
    void pay(Context context, Uri uri, SDKRouterCallBack callBack);

    // 切换账号
    void switchAccount(Context context, Uri uri, SDKRouterCallBack callBack);

    // 登出
    void logout(Context context, Uri uri, SDKRouterCallBack callBack);

    // 登录
    void login(Context context, Uri uri, SDKRouterCallBack callBack);


    // 渠道账户管理功能
    void showDashBoard(Context context, Uri uri, SDKRouterCallBack callBack);

    // 实名认证
    void callCertification(Context context, Uri uri, SDKRouterCallBack callBack);

    // 获取实名认证相关信息
    void getCertification(Context context, Uri uri, SDKRouterCallBack callBack);

    // 进入论坛页面
    void gotoForum(Context context, Uri uri, SDKRouterCallBack callBack);

    // 进入特权页面
    void gotoPrivilege(Context context, Uri uri, SDKRouterCallBack callBack);


    // 设置第三方登录信息
    Object setThirdLoginInfo(Context context, Uri uri);

    // 查询订阅状态
    void querySubscription(Context context, Uri uri, SDKRouterCallBack callBack);

    // 管理订阅
    void manageSubscription(Context context, Uri uri, SDKRouterCallBack callBack);
}
