/*
 * Wraps a caller's account callback for setting a password without the old one. On success it
 * first starts a user-info refresh and passes the original code, message and payload on only when
 * that refresh reports done. Failures pass straight through. DataLogicImpl.updatePassword creates
 * it when type is "1".
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class DataLogicImpl$10 extends MsAccountCallback {
    final DataLogicImpl dataLogic;
    final MsAccountCallback callBack;

    DataLogicImpl$10(DataLogicImpl dataLogicImpl, MsAccountCallback msAccountCallback) {
        this.dataLogic = dataLogicImpl;
        this.callBack = msAccountCallback;
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_pwdSet_success")
    public void onSuccess(final int code, final String msg, final Object object) {
        // The caller's onSuccess runs only inside processDone, so success is not reported until
        // the refresh finishes. This call passes 16 twice, unlike the single-argument form in the
        // change and reset wrappers.
        RefreshUserInfo.refreshUserInfo(16, 16, new RefreshUserInfo.RefreshCallBack() {
            @Override
            public void processDone() {
                DataLogicImpl$10.this.callBack.onSuccess(code, msg, object);
            }
        });
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    public void onFailure(int code, String msg, Object object) {
        this.callBack.onFailure(code, msg, object);
    }
}
