/*
 * Wraps a caller's account callback for a login reported under the WeChat tag. Each result goes to
 * the wrapped callback first and then to the global login hooks in CallBackUtil. Success always
 * reaches the global hook, but failure does so only when the flag given at construction is set.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.login.LoginReport;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;

class MsLoginApiLogic$14 extends MsAccountCallback<MsLoginResultBean> {
    final /* synthetic */ boolean val$needGlobalCallback;
    final /* synthetic */ MsAccountCallback val$callBack;
    final /* synthetic */ MsLoginApiLogic this$0;

    MsLoginApiLogic$14(MsLoginApiLogic this$0, MsAccountCallback cb, boolean needGlobalCallback) {
        super();
        this.this$0 = this$0;
        this.val$callBack = cb;
        this.val$needGlobalCallback = needGlobalCallback;
    }

    // Login result reporting is woven in by LoginReportAspectJ through @LoginReport
    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_failed", eventParamValue = "WeChat")
    public void onFailure(int code, String msg, Object object) {
        this.val$callBack.onFailure(code, msg, object);
        if (this.val$needGlobalCallback) {
            // Runs only after the caller's callback has been told, so the global hook never sees a
            // failure the caller missed.
            CallBackUtil.onGlobalLoginFail(code, msg);
        }
    }

    @Override
    @LoginReport(eventId = "mssdk_login", eventParam = "login_success", eventParamValue = "WeChat")
    public void onSuccess(int code, String msg, MsLoginResultBean data) {
        this.val$callBack.onSuccess(code, msg, data);
        // Unlike failure, success is broadcast globally whatever needGlobalCallback holds.
        CallBackUtil.onGlobalLoginSuccess(data);
    }
}
