package com.ms.sdk.base.router.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.utils.MsThreadUtil;

import java.util.HashMap;

/**
 * SDKRouter 请求跳转的管理器
 */
public class SDKRouter {
    /**
     *  SDKRouter 具体的打印的 TAG
     */
    private static final String TAG = "MS-SDK:ROUTER";

    /**
     * 单例的相关的设置
     */
    private static SDKRouter INSTANCE;

    /**
     * 单例设置
     * Singleton instance.
     * @return instance
     */
    public static SDKRouter getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that both saw null from each creating one.
        if (INSTANCE == null) {
            synchronized (SDKRouter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SDKRouter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置 宿主的 Application 用于 SDK 路由模块的初始化
     *
     * @param application 主 Application
     */
    public static void init(Application application) {
        MSLog.d(TAG,"init: ");
        // Must be called before action or syncAction, which check ARouter.getInstance for null and
        // fail otherwise.
        ARouter.init(application);
    }
    /**
     * Set the debug log.
     */
    public static void openLog() {
        MSLog.d(TAG,"openLog: ");
        ARouter.openLog();
    }

    /**
     * Set the debug mode.
     */
    public static void openDebug() {
        MSLog.d(TAG,"openDebug: ");
        ARouter.openDebug();
    }



    /**
     * @param context 上下文环境
     * @param url     请求的路径
     * @param map     请求数据
     * @param callBack 回调
     */
    public void action(final Context context, final String url, HashMap<String, Object> map, final SDKRouterCallBack callBack) {
        // Wraps the caller's callback so that results from ARouter are delivered on the main
        // thread whatever thread they arrive on, and a null callBack is handled by logging instead
        // of throwing.
        SDKRouterCallBack tempCallBack = new SDKRouterCallBack() {
            @Override
            public void onSuccess(final String msg, final Object data) {
                MsThreadUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MSLog.d(TAG, "temp SDKRouterCallBack onSuccess callback: " + msg);
                        if (callBack != null) {
                            callBack.onSuccess(msg, data);
                        } else {
                            MSLog.d(TAG, "temp SDKRouterCallBack is null");
                        }
                    }
                });
            }

            @Override
            public void onFail(final int code, final String msg, final Object errorData) {
                MsThreadUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFail(code, msg, errorData);
                        } else {
                            MSLog.w(TAG, "temp SDKRouterCallBack onFail callback: " + msg);
                        }
                    }
                });
            }
        };
        // A null context or an empty url fails early with code -11001; the failure still goes
        // through tempCallBack, so the caller hears about it later on the main thread rather than
        // inside this call.
        if (context == null || TextUtils.isEmpty(url)) {
            MSLog.d(TAG," \n路由方法调用:action\nContext:" + (context == null ? "null" :context) +
                "\n请求url:"+(url == null ? "null" : url)+
                "\nmap:"+(map == null ? "null" : map.toString())+
                "\nSDKRouterCallBack:"+(callBack == null ? "null" : callBack)+
                "请求状态:失败,context 为空"
            );
            tempCallBack.onFail(-11001,"context and url can not be null",null);
            return;
        }
        ARouter mARouter =    ARouter.getInstance();
        if (mARouter == null){
            MSLog.d(TAG," \n路由方法调用:action\nContext:" + (context == null ? "null" :context) +
                    "\n请求url:"+(url == null ? "null" : url)+
                    "\nmap:"+(map == null ? "null" : map.toString())+
                    "\nSDKRouterCallBack:"+(callBack == null ? "null" : callBack)+
                    "请求状态:失败,路由未初始化"
            );
            // Uses the same code -11001 as the bad-argument case, so the two failures differ only
            // in their message.
            tempCallBack.onFail(-11001,"ARouter::Init::Invoke init(context) first!",null);
            return;
        }
        Uri.Builder builder = new Uri.Builder().scheme("msldsdk").path("/sdk/"+url).authority("router.example");
        if (map != null){
            for (String temp: map.keySet()){
                builder.appendQueryParameter(temp,map.get(temp) == null ? "" : map.get(temp).toString());
            }
        }
        Uri uri = builder.build();
        MSLog.d(TAG," \n路由方法调用:action\nContext:" + (context == null ? "null" :context) +
                "\n请求url:"+(url == null ? "null" : url)+
                "\nmap:"+(map == null ? "null" : map.toString())+
                "\nSDKRouterCallBack:"+(callBack == null ? "null" : callBack)+
                "\n请求状态:成功"
                       );
        // In asynchronous mode the result comes back only through tempCallBack, never as a return
        // value.
        mARouter.build(context, MethodType.ASYNCHRONOUS,uri,tempCallBack).navigation();
    }



    /**
     * 同步请求路由,直接返回路由结果,可以是任何对象
     *
     * @param context 上下文
     * @param url 请求的地址
     * @param map 请求参数
     * @return 直接返回需要返回的数据
     */
    public Object syncAction(final Context context, final String url, HashMap<String, Object> map) {
        Object result;
        // Unlike action, failures here are signalled only by returning null, which a caller cannot
        // tell apart from a route that returns null.
        if (context == null || TextUtils.isEmpty(url)) {
            MSLog.d(TAG," \n路由方法调用:syncAction\nContext:" + (context == null ? "null" :context) +
                    "\n请求url:"+(url == null ? "null" : url)+
                    "\nmap:"+(map == null ? "null" : map.toString())+
                    "请求状态:失败,context 为空"
            );
            return null;
        }
        ARouter mARouter =    ARouter.getInstance();
        if (mARouter == null){
            MSLog.d(TAG," \n路由方法调用:syncAction\nContext:" + (context == null ? "null" :context) +
                    "\n请求url:"+(url == null ? "null" : url)+
                    "\nmap:"+(map == null ? "null" : map.toString())+
                    "请求状态:失败,路由未初始化"
            );
            return null;
        }

        // Builds the same Uri as action, so both entry points address the same route for a given
        // url and map.
        Uri.Builder builder = new Uri.Builder().scheme("msldsdk").path("/sdk/"+url).authority("router.example");
        if (map != null){
            for (String temp: map.keySet()){
                builder.appendQueryParameter(temp,map.get(temp) == null ? "" : map.get(temp).toString());
            }
        }
        Uri uri = builder.build();
        // In SYNCHRONIZED mode with no callback, the return value of navigation is the route's
        // result and is passed back as-is.
        result = mARouter.build(context, MethodType.SYNCHRONIZED,uri).navigation();
        MSLog.d(TAG," \n路由方法调用:action\nContext:" + (context == null ? "null" :context) +
                "\n请求url:"+(url == null ? "null" : url)+
                "\nmap:"+(map == null ? "null" : map.toString())+
                "\n请求状态:成功\n"+"result:"+(result == null ? "null" : result)
        );
        return result;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private SDKRouter() {
    }
}
