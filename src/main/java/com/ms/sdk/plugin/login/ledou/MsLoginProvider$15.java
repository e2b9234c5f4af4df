/*
 * Turns the result of osAutoLogin into a router callback. A PluginResultBean with code 0 goes to
 * onSuccess with its message and data; any other code goes to onFail with the code, message and
 * data unchanged. The @OsLoginReport annotation tags onFinish with login_result value "auto".
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReport;

/**
 * 自动登录的回调
 *
 */
class MsLoginProvider$15 implements IResultHandler {
    final MsLoginProvider provider;
    final SDKRouterCallBack callBack;

    @Override
    @OsLoginReport(eventId = "ossdk_login",
            eventParam = "login_result",
            eventParamValue = "auto")
    public void onFinish(PluginResultBean pluginResult) {
        // Only code 0 counts as success, so positive and negative codes both end in onFail.
        if (pluginResult.getCode() == 0){
            callBack.onSuccess(pluginResult.getMessage(),pluginResult.getData());
        } else {
            callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
        }
    }


    MsLoginProvider$15(MsLoginProvider provider, SDKRouterCallBack callBack) {
        this.provider = provider;
        this.callBack = callBack;
    }
}
