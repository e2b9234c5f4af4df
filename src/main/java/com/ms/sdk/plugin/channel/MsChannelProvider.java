/*
 * Serves as the base channel adapter: it forwards Application lifecycle callbacks to
 * ApplicationHelper, registers itself with the lifecycle, notify and channel managers in load, and
 * by default answers each routed channel action with a fixed result for subclasses to override.
 * Static helpers let a channel report real-name data. That data is cached, a notify message is
 * posted when it changes, and it is uploaded with the player id through SDKRouter. When a channel
 * reports an account switch, switchAccount builds a join point describing itself and passes it to
 * reportSwitchAccount for dlog reporting, which then calls the active channel's logout and posts a
 * logout message. realExit shows a confirm dialog on the main thread and answers the callback
 * according to the button pressed.
 */
package com.ms.sdk.plugin.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.channel.base.IChannel;
import com.ms.sdk.plugin.channel.bean.UserEventData;
import com.ms.sdk.plugin.channel.bean.UserEventDataUpload;
import com.ms.sdk.plugin.login.report.DlogReport;
import com.ms.sdk.plugin.channel.custom.report.channel.ChannelReport;
import com.ms.sdk.plugin.channel.custom.report.channel.ChannelReportAspectJ;
import com.ms.sdk.plugin.channel.helper.ApplicationHelper;
import com.ms.sdk.plugin.channel.helper.ChannelLoginHelper;
import com.ms.sdk.plugin.channel.manager.MsChannelManager;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 渠道Provider
 */
public abstract class MsChannelProvider extends MsldLifecycles implements IChannel, IMsldLifecycles, IMsldNotify {

    /**
     * Static description of switchAccount(boolean), built once so each switchAccount call only has
     * to wrap its argument in a join point instead of rebuilding the signature.
     */
    private static JoinPoint.StaticPart switchAccountJoinPoint;

    static {
        // Must run before any switchAccount call, because Factory.makeJP at that point needs this
        // static part to be set.
        initJoinPoints();
    }

    /**
     * 构建switchAccount(boolean)的切点静态信息
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MsChannelProvider.java", MsChannelProvider.class);
        // The signature strings name the declaring type, the boolean parameter isSuccess and the
        // void return. reportSwitchAccount later reaches the @ChannelReport annotation through
        // this signature's method, so the strings must match the switchAccount(boolean) declared
        // below for that lookup to find it.
        switchAccountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "switchAccount", "com.ms.sdk.plugin.channel.MsChannelProvider", "boolean",
                        "isSuccess", "", "void"), 302);
    }

    /**
     * Each app* callback only forwards to the matching ApplicationHelper static method, so the
     * channel's Application-level work lives there.
     */
    @Override
    public void appOnCreate(Application application) {
        ApplicationHelper.onCreate();
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
        ApplicationHelper.attachBaseContext(base);
    }

    @Override
    public void appOnLowMemory(Application application) {
        ApplicationHelper.onLowMemory();
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
        ApplicationHelper.onTrimMemory(level);
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
        ApplicationHelper.onConfigurationChanged(newConfig);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    ///
    /// @ overridable callback
    ///
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    public void load(Context context) {
        // Registration order matters: the lifecycle and notify listeners come first, then
        // MsChannelManager, so getIChannel returns this provider. channelLoad runs last, so a
        // subclass hook already sees itself registered.
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
        MsChannelManager.get().register(this);
        channelLoad(context);
    }

    @Override
    public void notify(MsldMessage msldMessage) {
        // Only message codes 1 and 4098 trigger a real-name query; every other code is ignored.
        if (msldMessage.code == 1
                || msldMessage.code == 4098) {
            callGetCertification();
        }
    }

    /**
     * 渠道初始化请求
     *
     * @param activity 当前activity
     * @param data     传的数据
     */
    @Override
    public void init(Context activity, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        // init is the only default action that succeeds, so a channel without its own init still
        // lets initialization continue.
        sdkRouterCallBack.onSuccess("channel no route matched,init success", null);
    }

    public void channelLoad(Context context) {
    }

    /**
     * 渠道登录请求
     *
     * @param activity           当前activity
     * @param data               传的数据
     */
    @Override
    public void login(Context activity, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        // This and the other routed actions below fail with -11008 and "no route matched" until a
        // subclass overrides them.
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    /**
     * 获取订单号去渠道请求支付
     */
    @Override
    public void pay(Context activity, Uri payParam, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    /**
     * 登出需要通知渠道
     */
    @Override
    public void logout(Context activity, Uri path, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    /**
     * 切换账号请求
     */
    @Override
    public void switchAccount(Context activity, Uri path, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    /**
     * 第三方登录回调
     */
    @Override
    public Object setThirdLoginInfo(Context activity, Uri path) {
        // By default this returns the boxed Integer 0 rather than null.
        return 0;
    }

    @Override
    public void exit(Context context, Uri path, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void showFloatView(Context context, Uri path, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void dismissFloatView(Context context, Uri path, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void dataReport(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void getPaymentParam(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void showDashBoard(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void getCertification(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void callCertification(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void gotoPrivilege(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void gotoForum(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void querySubscription(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public void manageSubscription(Context context, Uri data, SDKRouterCallBack sdkRouterCallBack) {
        sdkRouterCallBack.onFail(-11008, "no route matched", null);
    }

    @Override
    public String getPayMethodId(Context context, Uri data) {
        // null means the channel supplies no pay method id unless a subclass overrides this.
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    ///
    /// @ toolMethod
    ///
    ////////////////////////////////////////////////////////////////////////////////////////////////////


    public void registerApplication(Class applicationClass) {
        ApplicationHelper.registerApplication(applicationClass);
    }
    /**
     * 调用getCertification获取是否实名
     */
    private void callGetCertification() {
        // There is nothing to query until some provider has registered with MsChannelManager
        // through load.
        if (MsChannelManager.get().getIChannel() == null){
            return;
        }
        // Lets a subclass switch off the query; the default is true.
        if (!isCallGetCertification()) {
            return;
        }
        // Routes to channelProxy/getCertification with the application context, no data and no
        // callback, so this method gets no result back.
        SDKRouter.getInstance().action(ApplicationCache.get(), "channelProxy/getCertification", null, null);
    }

    /**
     * Last real-name data reported by a channel. It is null until the first non-null
     * userEventDataUpload and, being static, is shared by all providers.
     */
    private static UserEventData userEventData = null;

    public static UserEventData getUserEventData() {
        return userEventData;
    }

    /**
     * 渠道调用此方法上报渠道返回的实名数据
     *
     * @param userEventData 实名数据
     */
    public static void userEventDataUpload(UserEventData userEventData) {
        // A null report is ignored completely: the cache, the notify message and the upload are
        // all left untouched.
        if (userEventData == null) {
            return;
        }
        // Message 4105 is posted on the first report, or when realNameFlag, minors or age differs
        // from the cached data. For example, age going from 17 to 18 posts it, while an identical
        // repeat report does not, though the upload below still runs.
        if (MsChannelProvider.userEventData == null
                || !MsChannelProvider.userEventData.equalsRealNameFlag(userEventData.realNameFlag)
                || !MsChannelProvider.userEventData.equalsMinors(userEventData.minors)
                || !MsChannelProvider.userEventData.equalsAge(userEventData.age)) {
            MsldNotifyUpdata.get().post(
                    new MsldMessage(4105, "channel certification updata", null)
            );
        }
        // The cache is updated before the player id check, so the data is kept even when no player
        // id exists and the upload is skipped.
        MsChannelProvider.userEventData = userEventData;
        Context c = ApplicationCache.get();
        Object pid = SDKRouter.getInstance().syncAction(c, "login/getPlayerId", null);
        // With no player id from login/getPlayerId the upload is skipped; the cache update and any
        // notify have already happened.
        if (pid == null) {
            return;
        }
        String playerId = (String) pid;
        UserEventDataUpload udp = new UserEventDataUpload(userEventData);
        udp.pid = playerId;
        HashMap<String, Object> map = new HashMap<>();
        // The upload object with pid filled in is serialized with MSGson and sent under the single
        // key "data" to mdata/userEventDataUpload, with no callback.
        String json = MSGson.newGson().toJson(udp);
        map.put("data", json);
        SDKRouter.getInstance().action(c, "mdata/userEventDataUpload", map, null);
    }


    public static void realSwitchAccount(JSONObject jsonObject) {
        // Hands the JSON straight to ChannelLoginHelper.switchAccount with null as its second
        // argument.
        ChannelLoginHelper.switchAccount(jsonObject, null);
    }

    /**
     * 当渠道上报切换账号成功或失败的时候，先进行数据上报，再执行渠道登出
     *
     * @param isSuccess 切换账号是否成功
     */
    @ChannelReport(eventId = "switchAccount")
    public static void switchAccount(boolean isSuccess) {
        // Boxes isSuccess into a join point with no this or target, so reportSwitchAccount reads
        // the annotation and args[0] the same way on every call.
        JoinPoint joinPoint = Factory.makeJP(switchAccountJoinPoint, null, null, Conversions.booleanObject(isSuccess));
        reportSwitchAccount(isSuccess, new ChannelReportAspectJ(), (ProceedingJoinPoint) joinPoint);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    ///
    /// @ custom
    ///
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    //region 登出
    private static void reportSwitchAccount(boolean isSuccess, ChannelReportAspectJ aspect,
            ProceedingJoinPoint joinPoint) {
        MSLog.i("MS-SDK:ChannelReportAspectJ", "reportLoginRequest: ");
        // Reads @ChannelReport from this class's switchAccount through the join point signature;
        // its eventId decides which dlog event, if any, is reported.
        ChannelReport channelReport = ((MethodSignature) joinPoint.getSignature()).getMethod()
                .getAnnotation(ChannelReport.class);
        if (channelReport == null) {
            MSLog.w("MS-SDK:ChannelReportAspectJ", "reportLoginRequest: loginReport为空???");
            switchAccountBody(isSuccess);
            return;
        }
        //渠道调用登出接口
        if ("logout".equals(channelReport.eventId())) {
            MSLog.d("MS-SDK:ChannelReportAspectJ", "调用了渠道登出接口，进行数据上报");
            DlogReport.report("mssdk_channel_login", "channel_logout_call","","");
            switchAccountBody(isSuccess);
            return;
        }
        //渠道用户切换
        if ("switchAccount".equals(channelReport.eventId())) {
            // args[0] is the isSuccess boxed in switchAccount, so the reported "success" or
            // "failed" matches the parameter.
            boolean isSwitchAccount = (boolean) joinPoint.getArgs()[0];
            MSLog.d("MS-SDK:ChannelReportAspectJ", "调用了渠道用户切换功能，用户切换" + (isSwitchAccount ? "成功" : "失败") + "，进行数据上报");
            DlogReport.report("mssdk_channel_login", "channel_switch_cb", isSwitchAccount ? "success" : "failed", "");
            switchAccountBody(isSuccess);
            return;
        }
        // Any other eventId reports nothing. Every branch ends in switchAccountBody, so the logout
        // always follows whatever is reported.
        switchAccountBody(isSuccess);
    }

    /**
     * 当渠道用户切换之后进行渠道登出
     */
    private static void switchAccountBody(boolean isSuccess) {
        // The channel's own logout is called first, then the 4100 logout message is posted.
        logoutFunction();
        logout();
    }

    /**
     * 调用渠道的登出接口
     */
    public static void logoutFunction() {
        IChannel iChannel = MsChannelManager.get().getIChannel();
        if (iChannel != null) {
            // Prefers the current activity from coreData and falls back to the application context
            // when none is returned.
            Context activity = getActivity();
            if (activity == null) {
                activity = ApplicationCache.get();
            }
            // Passes an empty Uri and a callback that ignores both outcomes, so a failed channel
            // logout does not stop the logout message that follows.
            iChannel.logout(activity, new Uri.Builder().build(), new SDKRouterCallBack() {
                @Override
                public void onSuccess(String result, Object data) {

                }

                @Override
                public void onFail(int errCode, String errMsg, Object data) {

                }
            });
        }
    }

    /**
     * 通知更新登出状态
     */
    public static void logout() {
        MsldNotifyUpdata.get().post(new MsldMessage(4100, "logout", ""));
    }

    public static Activity getActivity() {
        // Returns null when the router gives no activity; any non-null value is cast to Activity.
        Object activity = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getActivity", null);
        if (activity != null) {
            return (Activity) activity;
        }
        return null;
    }

    //endregion

    //region SDKExit

    /**
     * 渠道监听实名认证的开关
     *
     * @return 默认开启，true：监听
     */
    protected boolean isCallGetCertification() {
        // Returning false stops callGetCertification from routing the query when notify codes 1 or
        // 4098 arrive.
        return true;
    }

    /**
     * Defaults to false; a subclass returns true to signal its own exit dialog.
     */
    protected boolean isUseCustomExitDialog() {
        return false;
    }

    protected int relyingOnLedouPolicy() {
        return 0;
    }

    protected void realExit(Context context, SDKRouterCallBack callBack) {
        // Posting to the main looper lets realExit be called from any thread, since the dialog
        // must be built and shown on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Confirm calls onSuccess and cancel calls onFail with -11001. Closing the dialog
                // any other way calls neither, since no cancel listener is set. The context should
                // be an Activity for show to succeed.
                AlertDialog dialog = new AlertDialog.Builder(context, 5).setMessage("确认退出游戏？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess("success", "确认退出");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFail(-11001, "cancel", "取消退出");
                    }
                }).create();
                dialog.show();
            }
        });
    }

    //endregion
}
