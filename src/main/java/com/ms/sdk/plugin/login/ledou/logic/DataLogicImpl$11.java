/*
 * Wraps a caller's account callback for changing a password with the old one. On success it
 * refreshes user info and then replays the captured code, message and payload to the caller from
 * processDone. Failures are forwarded unchanged. DataLogicImpl.updatePassword uses it for every
 * type except "1".
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class DataLogicImpl$11 extends MsAccountCallback {
    final DataLogicImpl dataLogic;
    final MsAccountCallback callBack;

    DataLogicImpl$11(DataLogicImpl dataLogicImpl, MsAccountCallback msAccountCallback) {
        this.dataLogic = dataLogicImpl;
        this.callBack = msAccountCallback;
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @NormalReport(eventId = "mssdk_userCentre", eventParam = "userCentre_pwdChange_success")
    public void onSuccess(final int code, final String msg, final Object object) {
        // The success values are final locals captured by the anonymous callback, so they reach
        // the caller unchanged once the refresh completes.
        RefreshUserInfo.refreshUserInfo(16, new RefreshUserInfo.RefreshCallBack() {
            @Override
            public void processDone() {
                DataLogicImpl$11.this.callBack.onSuccess(code, msg, object);
            }
        });
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    public void onFailure(int code, String msg, Object object) {
        this.callBack.onFailure(code, msg, object);
    }
}
