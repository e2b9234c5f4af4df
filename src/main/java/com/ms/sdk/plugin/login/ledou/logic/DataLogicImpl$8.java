/*
 * Wraps the caller's callback for binding a phone number to the current account. A successful bind
 * triggers a user-info refresh with 1, 1, and the caller's onSuccess fires from processDone. A
 * failed bind goes straight to the caller. DataLogicImpl.bindPhone creates it after validating
 * phone and code.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class DataLogicImpl$8 extends MsAccountCallback {
    final DataLogicImpl dataLogic;
    final MsAccountCallback callBack;

    DataLogicImpl$8(DataLogicImpl dataLogicImpl, MsAccountCallback msAccountCallback) {
        this.dataLogic = dataLogicImpl;
        this.callBack = msAccountCallback;
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_success")
    public void onSuccess(final int code, final String msg, final Object object) {
        // If the refresh never calls processDone, the caller is never told that the bind
        // succeeded.
        RefreshUserInfo.refreshUserInfo(1, 1, new RefreshUserInfo.RefreshCallBack() {
            @Override
            public void processDone() {
                DataLogicImpl$8.this.callBack.onSuccess(code, msg, object);
            }
        });
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    public void onFailure(int code, String msg, Object object) {
        this.callBack.onFailure(code, msg, object);
    }
}
