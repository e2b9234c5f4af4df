/*
 * Turns the result of osGuestLogin into a router callback. It logs the PluginResultBean, then
 * calls onSuccess with its message and data when the code is 0, or onFail with the code, message
 * and data otherwise. The @OsLoginReport annotation tags onFinish with login_result value "guest".
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReport;

/**
 * 游客登录的回调
 *
 */
class MsLoginProvider$16 implements IResultHandler {
    final MsLoginProvider provider;
    /**
     * The caller's router callback, captured when osGuestLogin posts its work; it receives exactly
     * one of onSuccess or onFail per onFinish call.
     */
    final SDKRouterCallBack callBack;

    @Override
    @OsLoginReport(eventId = "ossdk_login",
            eventParam = "login_result",
            eventParamValue = "guest")
    public void onFinish(PluginResultBean pluginResult) {
        MSLog.i("d5g-derectAccount-MsLoginProvider", "onFinish: "+pluginResult);
        // Only code 0 is success; every other code is forwarded unchanged as the onFail code.
        if (pluginResult.getCode() == 0){
            callBack.onSuccess(pluginResult.getMessage(),pluginResult.getData());
        } else {
            callBack.onFail(pluginResult.getCode(), pluginResult.getMessage(), pluginResult.getData());
        }
    }



    MsLoginProvider$16(MsLoginProvider provider, SDKRouterCallBack callBack) {
        this.provider = provider;
        this.callBack = callBack;
    }
}
