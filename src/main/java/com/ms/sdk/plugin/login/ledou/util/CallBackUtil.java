/*
 * Delivers login outcomes to the handler registered under "login" in OneTimeResultCallbackMap,
 * wrapped in a PluginResultBean. Success carries code 0 and the login JSON; failure carries the
 * given code and message with null data. The success JSON comes from LoginDataUtil, built from the
 * stored access token and token type plus the result bean.
 */
package com.ms.sdk.plugin.login.ledou.util;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;
import com.ms.sdk.plugin.login.utils.LoginDataUtil;

/**
 * 登录结果的全局回调: 交给登录路由放在 OneTimeResultCallbackMap "login" 下的处理者.
 */
public class CallBackUtil {

    private static final String TAG = "d5g-CallBackUtil";

    public static void callbackOnSuccess(SDKRouterCallBack callBack, String msg, Object data) {
        // With no callback the result is dropped without error.
        if (callBack != null) {
            callBack.onSuccess(msg, data);
        }
    }

    /**
     * 成功时的数据是 LoginDataUtil 的 {"Account":…,"OAuth":…}, 令牌取自内存.
     */
    public static void onGlobalLoginSuccess(MsLoginResultBean bean) {
        MSLog.i(TAG, "onGlobalLoginSuccess");
        OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(0, "success", loginResultToJson(bean)));
    }

    public static void onGlobalLoginFail(int code, String msg) {
        MSLog.i(TAG, "onGlobalLoginFail: " + code + " " + msg);
        OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(code, msg, null));
    }

    public static String loginResultToJson(MsLoginResultBean bean) {
        // A new LocalDataImpl is made on every call, so the token used is whatever is stored at
        // the moment of this login.
        LocalDataImpl localData = new LocalDataImpl();
        return LoginDataUtil.generate(localData.getAccessToken(), localData.getTokenType(), bean);
    }
}
