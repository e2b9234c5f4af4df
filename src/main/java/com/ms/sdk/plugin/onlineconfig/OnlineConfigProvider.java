/*
 * Router provider at path "onlineconfig" that loads the online settings and answers synchronous
 * feature-flag queries. The init route marks the provider initialised, registers a connectivity
 * receiver, reads the cached settings and sends a request. After that, every activity resume and
 * every connectivity broadcast calls OnlineConfigRequest.update. The query routes only read
 * OnlieConfigManager or OnlineConfigApiLogic. The receiver is shared state: it is created once,
 * removed when any activity is destroyed, and created again on the next init.
 */
package com.ms.sdk.plugin.onlineconfig;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.onlineconfig.bean.MsComplianceBean;
import com.ms.sdk.plugin.onlineconfig.logic.OnlineConfigRequest;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;

import java.util.HashMap;

@Route(path = "onlineconfig")
public class OnlineConfigProvider implements IProvider {

    private static final String TAG = OnlineConfigProvider.class.getSimpleName();
    /**
     * Non-null exactly while the connectivity receiver is registered; the two helpers below check
     * and reset it, so the receiver is never registered twice and is never unregistered when
     * absent.
     */
    private NetworkStateListener mNetworkStateListener;
    /**
     * 标记是否走过初始化
     * @see #init
     */
    public static boolean isInit = false;


    public OnlineConfigProvider() {
    }

    @Override
    public void load(Context context) {
        // Only lifecycle callbacks are wired here. The receiver and the first request wait for the
        // init route, but the onResume update starts as soon as this observer is registered.
        MsldLifecycleListener.get().register(new Lifecycles());


    }

    private void registerNetworkListener(){
        // This guard keeps repeated init calls from registering a second receiver; registration
        // uses the application context, so the receiver is not tied to any one activity.
        if(mNetworkStateListener == null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetworkStateListener = new NetworkStateListener();
            ApplicationCache.get().registerReceiver(mNetworkStateListener, intentFilter);
        }
    }

    private void unRegisterNetworkListener(){
        if(mNetworkStateListener != null){
            // Unregisters from the same application context used for registration, then clears the
            // field so a later init can register again.
            ApplicationCache.get().unregisterReceiver(mNetworkStateListener);
            mNetworkStateListener = null;
        }
    }

    /**
     * 是否需要等待在线参数的结果回调
     * @return
     */
    @MethodRoute(methodPath = "isNeedWaitingGetOnlineConfig", methodType = MethodType.SYNCHRONIZED)
    public boolean isNeedWaitingGetOnlineConfig(Context context, Uri uri) {
     return OnlineConfigRequest.isNeedWaitingGetOnlineConfig();
    }

    /**
     * 初始化在线参数：注册网络监听，读取缓存并发起一次在线参数请求
     */
    @MethodRoute(methodPath = "init")
    public void init(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.d(TAG, "在线参数初始化开始");
        // Set before anything else, so the flag is true even if the request below fails.
        isInit = true;
        registerNetworkListener();
        MSLog.d(TAG, "在线参数初始化,调用获取在线参数缓存");
        OnlineConfigRequest.getConfigCache();

        MSLog.d(TAG, "在线参数初始化,调用在线参数请求");
        // The callBack is passed only to the network request, so the caller hears back from the
        // request, not from the cache read above.
        OnlineConfigRequest.request(ApplicationCache.get(), 2, callBack);
    }

    /**
     * 是否显示实名制
     *
     * @return
     */
    @MethodRoute(methodPath = "isShowRealName", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowRealName(Context context, Uri uri) {
        // Login feature flags are looked up by string code: "1" real name, "2" quick-login safety
        // tip, "3" phone bind, "4" set password, "5" change account, "6" create visitor, "8"
        // WeChat upload and "7" one-click login.
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("1");
    }

    /**
     * 是否开启快速登陆的安全提示
     */
    @MethodRoute(methodPath = "isShowSafeTip", methodType = MethodType.SYNCHRONIZED)
    public boolean isQuickLoginShowSafeTip(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("2");
    }

    /**
     * 是否显示手机绑定
     */
    @MethodRoute(methodPath = "isShowPhoneBind", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowPhoneBind(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("3");
    }

    /**
     * 是否显示设置密码
     */
    @MethodRoute(methodPath = "isShowSetPassWord", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowSetPassword(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("4");
    }

    /**
     * 是否显示更换账号
     */
    @MethodRoute(methodPath = "isShowChangeAccount", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowChangeAccount(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("5");
    }

    /**
     * 是否显示创建游客账号
     */
    @MethodRoute(methodPath = "isShowCreateVisitor", methodType = MethodType.SYNCHRONIZED)
    public boolean isShowCreateVisitor(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("6");
    }

    /**
     * 个人中心微信账号绑定功能，是否上传微信号
     */
    @MethodRoute(methodPath = "isUserCenterShowUploadWechatInfo", methodType = MethodType.SYNCHRONIZED)
    public boolean isUserCenterShowUploadWechatInfo(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("8");
    }
    /**
     * 判断账号登陆 一键登陆 是否开启
     */
    @MethodRoute(methodPath = "isOneClickLogin", methodType = MethodType.SYNCHRONIZED)
    public boolean isOneClickLogin(Context context, Uri uri) {
        return OnlieConfigManager.getInstance().checkLoginFunctionVisible("7");
    }

    /**
     * 支付宝H5换量
     * @return
     */
    @MethodRoute(methodPath = "isAliPayH5", methodType = MethodType.SYNCHRONIZED)
    public boolean isAliPayH5(Context context, Uri uri){
        // Pay flags use a separate code space in checkPayFunctionVisible: "1" and "3" are the
        // Alipay and WeChat H5 routes, and "2" and "4" are the Alipay and WeChat app routes.
        return OnlieConfigManager.getInstance().checkPayFunctionVisible("1");
    }

    /**
     * 支付宝收银台
     * @return
     */
    @MethodRoute(methodPath = "isAliPayAPP", methodType = MethodType.SYNCHRONIZED)
    public boolean isAliPayAPP(Context context, Uri uri){
        return OnlieConfigManager.getInstance().checkPayFunctionVisible("2");
    }

    /**
     * 微信H5换量
     * @return
     */
    @MethodRoute(methodPath = "isWechatPayH5", methodType = MethodType.SYNCHRONIZED)
    public boolean isWechatPayH5(Context context, Uri uri){
        return OnlieConfigManager.getInstance().checkPayFunctionVisible("3");
    }

    /**
     * 微信收银台
     * @return
     */
    @MethodRoute(methodPath = "isWechatPaAPP", methodType = MethodType.SYNCHRONIZED)
    public boolean isWechatPaAPP(Context context, Uri uri){
        return OnlieConfigManager.getInstance().checkPayFunctionVisible("4");
    }

    /**
     * 直播H5是否开启
     */
    @MethodRoute(methodPath = "isH5LiveEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isH5LiveEnable(Context context, Uri uri){
        return OnlieConfigManager.getInstance().isH5LiveEnable();
    }

    /**
     * 是否开启了推广统计
     */
    @MethodRoute(methodPath = "isUsageStatsEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isUsageStatsEnable(Context context, Uri uri){
        return OnlieConfigManager.getInstance().isUsageStatsEnable();
    }

    /**
     * 调查问卷是否开启
     */
    @MethodRoute(methodPath = "isQuestionnaire", methodType = MethodType.SYNCHRONIZED)
    public boolean isQuestionnaire(Context context, Uri uri){
        // Questionnaire settings share one code space: "1" is read as an on/off flag here, and "2"
        // is read as the URL string in getQuestionnaireUrl.
        return OnlieConfigManager.getInstance().checkQuestionnaireFunctionVisible("1");
    }

    /**
     * 问卷地址
     */
    @MethodRoute(methodPath = "getQuestionnaireUrl", methodType = MethodType.SYNCHRONIZED)
    public String getQuestionnaireUrl(Context context, Uri uri){
        return OnlieConfigManager.getInstance().getQuestionnaire("2");
    }

    /**
     *  是否试玩
     */
    @MethodRoute(methodPath = "isTrial", methodType = MethodType.SYNCHRONIZED)
    public boolean isTrial(Context context,Uri uri){
        return OnlieConfigManager.getInstance().checkIsTrial();
    }

    /**
     *  实名认证是否开启
     *  true 开启，false 关闭
     */
    @MethodRoute(methodPath = "isRealNameEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isRealNameEnable(Context context,Uri uri){
        return OnlieConfigManager.getInstance().isRealNameEnable();
    }

    /**
     *  是否强制实名
     *  true 开启，false 关闭
     */
    @MethodRoute(methodPath = "isForceRealName", methodType = MethodType.SYNCHRONIZED)
    public boolean isForceRealName(Context context,Uri uri){
        return OnlieConfigManager.getInstance().isForceRealName();
    }

    /**
     * 未成年用户限制是否开启
     *
     * @return
     */
    @MethodRoute(methodPath = "isMinorsLimitEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isMinorsLimitEnable(Context context, Uri uri) {
        // Delegates to OnlineConfigApiLogic, where any value other than "0" counts as enabled and
        // a missing compliance bean gives false.
        return OnlineConfigApiLogic.getInstance().isMinorsLimitEnable();
    }

    /**
     * 未实名用户限制是否开启
     *
     * @return true 开启，false 关闭或无配置
     */
    @MethodRoute(methodPath = "isRealNameLimitEnable", methodType = MethodType.SYNCHRONIZED)
    public boolean isRealNameLimitEnable(Context context, Uri uri) {
        return OnlineConfigApiLogic.getInstance().isRealNameLimitEnable();
    }

    @MethodRoute(methodPath = "getCompliance", methodType = MethodType.SYNCHRONIZED)
    public MsComplianceBean getCompliance(Context context, Uri uri) {
        // Returns the manager's current compliance bean, or null when none is loaded.
        return OnlineConfigApiLogic.getInstance().getCompliance();
    }
    /**
     * 未成年参数配置
     * @return
     */
    @MethodRoute(methodPath = "getLoginUnderAgeConfig", methodType = MethodType.SYNCHRONIZED)
    public String getLoginUnderAgeConfig(Context context, Uri uri) {
        // Returns null when no login bean is loaded, otherwise the bean's raw under-age setting
        // string.
        if (OnlieConfigManager.getInstance().getmIdsLonginBean() != null) {
            return OnlieConfigManager.getInstance().getmIdsLonginBean().getUnderAgeConfig();
        }
       return null;
    }

    /**
     * 游客登录用户是否是未成年
     * @return
     */
    @MethodRoute(methodPath = "getLoginGuestConfig", methodType = MethodType.SYNCHRONIZED)
    public String getLoginGuestConfig(Context context, Uri uri) {
        // Same pattern for the guest setting: null without a login bean, otherwise the bean's raw
        // string.
        if (OnlieConfigManager.getInstance().getmIdsLonginBean() != null) {
            return OnlieConfigManager.getInstance().getmIdsLonginBean().getGuestConfig();
        }
        return null;
    }
    /**
     *   实名提醒内容配置
     * @return
     */
    @MethodRoute(methodPath = "getRealNameContent", methodType = MethodType.SYNCHRONIZED)
    public String getRealNameContent(Context context, Uri uri) {
        return OnlineConfigApiLogic.getInstance().getRealNameContent();
    }
    /**
     *  其他登陆方式
     * @return
     */
    @MethodRoute(methodPath = "getMoreLoginMethod", methodType = MethodType.SYNCHRONIZED)
    public HashMap<String, String> getMoreLoginMethod(Context context, Uri uri) {
        // Null when no login bean is loaded; otherwise a map keyed "fast", "account", "qq" and
        // "wechat" that holds only the non-empty flags.
        return OnlineConfigApiLogic.getInstance().getMoreLoginMethod();
    }




    /**
     * 网络状态变动拉流程
     */
    public class NetworkStateListener extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only the connectivity action, so each broadcast this receiver
            // gets passes this check and triggers its own update call.
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                MSLog.d(TAG,"网络发生改变,触发在线参数更新");
                // Uses the broadcast's context, while the onResume path uses ApplicationCache.
                OnlineConfigRequest.update(context);
            }
        }
    }

    private class Lifecycles extends MsldLifecycles {
        @Override
        public void onResume(Activity activity) {
            // Every activity resume asks for an update, whether or not init has run, because this
            // observer is registered in load.
            super.onResume(activity);
            MSLog.d(TAG,"onResume,触发在线参数更新");
            OnlineConfigRequest.update(ApplicationCache.get());
        }
        @Override
        public void onDestroy(Activity activity){
            // Any activity's destroy removes the receiver, even while other activities are alive.
            // Connectivity updates then stop until init runs again, but onResume updates continue.
            unRegisterNetworkListener();
        }
    }
}
