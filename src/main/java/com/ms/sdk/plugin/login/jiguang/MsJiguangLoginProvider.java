/*
 * Implements the routed one-click login provider and wires it into the host SDK. On load it
 * subscribes to lifecycle and local message events and pre-requests the phone-state permission.
 * Message 4097 routes back into init, which posts to the main thread and picks the
 * permission-dependent start-up in MsJiguangLoginApiLogic. checkAuthEnable answers from the
 * finished init state, or parks a callback until the result arrives. auth checks the network and
 * the permission before delegating, and the Activity captured in onCreate is the shared state that
 * init checks the permission against.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ms.sdk.base.event.lifecycles.IMsldLifecycles;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.permission.MsPrePermissionManager;
import com.ms.sdk.base.permission.request.PermissionManager;
import com.ms.sdk.base.permission.request.PermissionUtil;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;

/**
 * The router reaches the method routes below as "jiguangLogin/<methodPath>", which is the form
 * notify uses to call init.
 */
@Route(path = "jiguangLogin")
public class MsJiguangLoginProvider implements IProvider, IMsldLifecycles, IMsldNotify {

    private static final String TAG = "d5g-MsJiguangLogin";

    /**
     * Set in onCreate and cleared in onDestroy; read only by the init runnable for its permission
     * check.
     */
    private Activity mActivity;

    /**
     * Registering with the lifecycle listener lets onCreate and onRequestPermissionsResult reach
     * this object, and registering with the notify listener lets message 4097 start init.
     * Pre-requesting READ_PHONE_STATE here gives the user a chance to grant it before init decides
     * between the full and the no-permission start-up.
     */
    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
        MsldLifecycleListener.get().register(this);

        //注册 局部消息监听
        MsldNotifyListener.get().register(this);
        MsPrePermissionManager.get().request(Manifest.permission.READ_PHONE_STATE);
    }



    /**
     * Codes other than 4097 and 4102 fall through to default and are ignored.
     */
    @Override
    public void notify(MsldMessage message) {
        switch (message.code) {
            case 4097:
                //收到该消息后通过路由执行初始化
                SDKRouter.getInstance().action(ApplicationCache.get(), "jiguangLogin/init",null ,new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String message, Object data) {


                    }

                    @Override
                    public void onFail(int code, String message, Object data) { }
                });
                break;

            case 4102:
                //获取在线参数成功
                MsJiguangLoginApiLogic.IsGetOnlineConfig = true;
                MSLog.i(TAG, "IsGetOnlineConfig true");
                break;
            default:
                break;
        }
    }


    /**
     * Neither uri nor callBack is used, so a caller of this route gets no reply. The result is
     * recorded inside MsJiguangLoginApiLogic instead. Posting to the main looper defers the work
     * to a later main-thread turn, even when init is called from the main thread.
     */
    @MethodRoute(methodPath = "init")
    public void init(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "init ");

        Runnable runnableAuth = new Runnable() {
            @Override
            public void run() {
                try {
                    // The branch depends only on whether the permission is granted at the moment
                    // the runnable runs, not when init was routed.
                    if (PermissionUtil.checkPermission(mActivity, Manifest.permission.READ_PHONE_STATE)){
                        MSLog.i(TAG, "jiguang have Permission");
                        MsJiguangLoginApiLogic.init(context);
                    }else {
                        MSLog.i(TAG, "jiguang requestPermission no granted");
                        //未获得PHONE_STATE权限时的初始化
                        MsJiguangLoginApiLogic.initNoPermission(context);
                    }

                }catch (Exception e){
                    //初始化（获取一键登录权限）出现异常
                    MsJiguangLoginApiLogic.jgReport(new NormalInfo("oneclick_init", "oneclick_getPhonePrivileges","getPhonePrivileges_fail","exception"));
                    e.printStackTrace();
                }
            }
        };
        Handler handlerAuth = new Handler(Looper.getMainLooper());
        handlerAuth.post(runnableAuth);

    }

    /**
     * 查询是否能执行一键登录的接口
     */
    @MethodRoute(methodPath = "checkAuthEnable")
    public void checkAuthEnable(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "login -> checkAuthEnable ");
        // 上报一键登录按钮是否开启
        if (MsJiguangLoginApiLogic.isOneClickLogin(context)) {
            MsJiguangLoginApiLogic.jgReport(new NormalInfo("oneclick_buttonResults", "buttonResults_open", "",""));
        }else{
            MsJiguangLoginApiLogic.jgReport(new NormalInfo("oneclick_buttonResults", "buttonResults_close", "",""));
        }

        if (MsJiguangLoginApiLogic.isInitSuccess()) {
            //初始化成功直接执行callback
            MSLog.i(TAG, "checkAuthEnable isInitSuccess");

                // A successful init is not enough on its own: the online switch must also be open,
                // otherwise the caller still gets -11001.
                if (MsJiguangLoginApiLogic.isOneClickLogin(context)) {
                    MSLog.i(TAG, "checkAuthEnable onSuccess");
                    callBack.onSuccess("ok", null);
                } else {
                    MSLog.i(TAG, "checkAuthEnable onFail -- isOneClickLogin: false");
                    callBack.onFail(-11001, "online config is not open", "");
                }

        } else if (MsJiguangLoginApiLogic.isInitFail()) {
            MSLog.i(TAG, "checkAuthEnable isInitFail -- onFail");
            callBack.onFail(-11001, "jiguang init fail", "");
        } else {
            // 初始化未结束时，注册一次性回调等待初始化结果
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        MSLog.i(TAG, "checkAuthEnable wait callback");
                        //等待初始化结果
                        OneTimeResultCallbackMap.put("JIGUANG_LOGIN", new IResultHandler() {
                            @Override
                            public void onFinish(PluginResultBean pluginResultBean) {
                                if (pluginResultBean.getCode() == 0) {
                                    MSLog.i(TAG, "checkAuthEnable callback onSuccess");
                                    callBack.onSuccess(pluginResultBean.getMessage(), pluginResultBean.getData());
                                } else {
                                    MSLog.i(TAG, "checkAuthEnable callback onFail");
                                    callBack.onFail(pluginResultBean.getCode(), pluginResultBean.getMessage(), pluginResultBean.getData());
                                }
                            }
                        });
                    } catch (Exception e) {
                        MsJiguangLoginApiLogic.jgReport(new NormalInfo("oneclick_authorize", "authorize_request", "authorize_fail", "jiguang_wait_fail"));
                        e.printStackTrace();
                        // Failing the callback here means a caller whose registration threw does
                        // not wait forever.
                        callBack.onFail(-11001, "jiguang wait fail", "");
                    }
                }
            };
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    /**
     * Has two gates before the work. checkVerifyEnable is checked synchronously on the calling
     * thread, and the permission is checked later on the main thread. Every failure path reports
     * -13003 and differs only in its message.
     */
    @MethodRoute(methodPath = "auth")
    public void auth(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "loginAuth ");


        if (!MsJiguangLoginApiLogic.checkVerifyEnable(context)){
            MSLog.i(TAG, "auth 之前发现网络不满足 return ");
            callBack.onFail(-13003,"一键登录授权失败",null);
            return;
        }
        Runnable runnableAuth = new Runnable() {
            @Override
            public void run() {
                try {
                    // The permission is checked against the routed context here, not against
                    // mActivity as init does.
                    if (PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)){

                        // On success, replying to callBack is left to loginAuth, which receives
                        // both uri and callBack.
                        MsJiguangLoginApiLogic.loginAuth(context,uri,callBack);
                    }else {
                        callBack.onFail(-13003,ResourceToolsUtils.getString("ms_sdk_login_ledou_login_fail_by_permission"),null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callBack.onFail(-13003,ResourceToolsUtils.getString("ms_sdk_login_ledou_jgauth_fail"),null);
                }
            }
        };
        Handler handlerAuth = new Handler(Looper.getMainLooper());
        handlerAuth.post(runnableAuth);

    }



    /**
     * The SYNCHRONIZED method type returns the value directly instead of through a callback. It
     * always returns true, whatever closeAuth does.
     */
    @MethodRoute(methodPath = "closeAuth", methodType = MethodType.SYNCHRONIZED)
    public boolean closeAuth(final Context context, Uri uri) {

        MSLog.i(TAG, "closeAuth ");
        MsJiguangLoginApiLogic.closeAuth();
        return true;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.mActivity = activity;
    }

    @Override public void onRestart(Activity activity) { }

    @Override public void onStart(Activity activity) { }

    @Override public void onResume(Activity activity) { }

    @Override public void onStop(Activity activity) { }

    @Override public void onPause(Activity activity) { }

    @Override public void onSaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system permission result so that requests made through PermissionManager
        // can receive their outcome.
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Dropping the reference avoids keeping a destroyed Activity reachable from this provider.
        this.mActivity = null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) { }

    @Override
    public void onNewIntent(Activity activity, Intent newintent) { }

    @Override
    public void appAttachBaseContext(Application app, Context base) { }

    @Override public void appOnCreate(Application app) { }

    @Override public void appOnTrimMemory(Application app, int level) { }

    @Override public void appOnLowMemory(Application app) { }

    @Override public void appOnConfigurationChanged(Application app, Configuration newConfig) { }

}
