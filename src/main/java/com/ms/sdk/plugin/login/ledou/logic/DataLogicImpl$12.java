/*
 * Wraps the caller's callback for the second step of a forgotten-password reset. A successful
 * reset triggers a user-info refresh, and the caller learns of success only after that refresh
 * calls processDone. A failed reset reaches the caller at once. DataLogicImpl.resetPassword
 * creates it after its local checks pass.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class DataLogicImpl$12 extends MsAccountCallback {
    final DataLogicImpl dataLogic;
    final MsAccountCallback callBack;

    DataLogicImpl$12(DataLogicImpl dataLogicImpl, MsAccountCallback msAccountCallback) {
        this.dataLogic = dataLogicImpl;
        this.callBack = msAccountCallback;
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @NormalReport(eventId = "mssdk_pwdReset", eventParam = "login_pwdReset_success")
    public void onSuccess(final int code, final String msg, final Object object) {
        // Uses the single-argument refresh with 16, the same form the password-change wrapper
        // uses.
        RefreshUserInfo.refreshUserInfo(16, new RefreshUserInfo.RefreshCallBack() {
            @Override
            public void processDone() {
                DataLogicImpl$12.this.callBack.onSuccess(code, msg, object);
            }
        });
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    public void onFailure(int code, String msg, Object object) {
        this.callBack.onFailure(code, msg, object);
    }
}
