/*
 * Router provider at path "wechatLogin" that sets up and starts WeChat login. load registers for
 * SDK notifications. When code 4097 arrives, it reads the WeChat app id from core data and routes
 * to its own "init" method, which caches the id and initializes MsWechatLoginApiLogic. "auth"
 * checks that WeChat is available and stores a one-time handler under "wxAuth". It then posts the
 * login request to the main thread; the outcome reaches the caller's callback only when something
 * else fires that handler.
 */
package com.ms.sdk.plugin.login.wechat;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;
import com.ms.sdk.plugin.wechat.callback.IResultHandler;
import com.ms.sdk.plugin.wechat.callback.OneTimeResultCallbackMap;
import com.ms.sdk.utils.CacheMemoryUtils;

import java.util.HashMap;

@Route(path = "wechatLogin")
public class MsWechatLoginProvider implements IProvider, IMsldNotify {
    private static final String TAG = "d5g-MsWechatLogin";


    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
        // Without this registration, notify never runs and init is only reached if another caller
        // routes "wechatLogin/init" directly.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        switch (msg.code) {
            case 4097:
                //init app--core 发通知
                initWechatLogin();
                break;
            default:
                break;
        }
    }

    private void initWechatLogin() {
        // The app id is passed on as is; if it is null or empty, the routed init fails inside
        // checkNotEmpty.
        String wx_app_id = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getWxAppID", null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("wx_app_id", wx_app_id);
        // Both callbacks are empty, so the init outcome is ignored on this notification path.
        SDKRouter.getInstance().action(ApplicationCache.get(), "wechatLogin/init", params, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, @Nullable Object data) {

            }

            @Override
            public void onFail(int code, String msg, @Nullable Object data) {

            }
        });
    }

    /**
     * 微信登录SDK初始化
     *
     * "wx_app_id":""
     */
    @MethodRoute(methodPath = "init")
    public void init(Context context, Uri uri, SDKRouterCallBack sdkRouterCallBack) {
        MSLog.i(TAG, "init");
        try {
            // A missing or empty "wx_app_id" throws IllegalArgumentException, which the catch
            // below turns into onFail(-1) with a localized message.
            String appId = checkNotEmpty(uri.getQueryParameter("wx_app_id"),
                    "app_id can not be null");
            // Kept in the in-memory cache under "ms_wechat_id" so that code outside this provider
            // can read the id.
            CacheMemoryUtils.getInstance().put("ms_wechat_id", appId);
            MSLog.i(TAG, "参数 app_id ：" + appId);
            MsWechatLoginApiLogic.getInstance().init(context, appId);
        } catch (IllegalArgumentException exception) {
            MSLog.i(TAG, "参数错误", exception);
            sdkRouterCallBack.onFail(-1, ResourceToolsUtils.getString("ms_sdk_login_wechat_params_error"), null);
        }
    }

    /**
     * 微信登录接口
     */
    @MethodRoute(methodPath = "auth")
    public void auth(Context context, Uri uri, final SDKRouterCallBack callBack) {
        MSLog.i(TAG, "wxLogin uri ：" + uri);
        // Also fails with -16005 when init has not run, because isInstalled returns false while
        // the API handle is null.
        if (!MsWechatLoginApiLogic.getInstance().isInstalled()){
            callBack.onFail(-16005, ResourceToolsUtils.getString("ms_sdk_login_wechat_not_install"), null);
            return;
        }
        // Stored under the key "wxAuth". Code 0 maps to onSuccess with the message and data. Any
        // other code is passed unchanged to onFail.
        OneTimeResultCallbackMap.put("wxAuth", new IResultHandler() {
            @Override
            public void onFinish(PluginResultBean resultBean) {
                Log.i(TAG, "onFinish: " + resultBean.toString());
                if (resultBean.getCode() == 0) {
                    callBack.onSuccess(resultBean.getMessage(), resultBean.getData());
                } else {
                    callBack.onFail(resultBean.getCode(),resultBean.getMessage(),resultBean.getData());
                }
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MsWechatLoginApiLogic.getInstance().login();
            }
        };
        // sendReq is posted to the main looper, so the request runs on the UI thread whatever
        // thread the route was called on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }


    private String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            // Appending "" turns a null message into the text "null", so the exception always has
            // a message.
            throw new IllegalArgumentException(message + "");
        }
        return value;
    }

}
