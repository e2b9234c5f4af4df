/*
 * Wraps the caller's callback for real-name authentication. On success it refreshes user info with
 * 8, 8 and forwards the result through DataLogicImpl$13$1 once the refresh is done. On failure it
 * forwards immediately. Both paths carry a NormalReport annotation, whereas the other wrappers
 * annotate only success.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class DataLogicImpl$13 extends MsAccountCallback {
    final DataLogicImpl dataLogic;
    final MsAccountCallback callBack;

    DataLogicImpl$13(DataLogicImpl dataLogicImpl, MsAccountCallback msAccountCallback) {
        this.dataLogic = dataLogicImpl;
        this.callBack = msAccountCallback;
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @NormalReport(eventId = "sdk_idAuthentication", eventParam = "idAuthentication_success")
    public void onSuccess(final int code, final String msg, final Object object) {
        // A named callback object captures code, msg and object here, in place of an anonymous
        // class.
        RefreshUserInfo.refreshUserInfo(8, 8, new DataLogicImpl$13$1(this, code, msg, object));
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @NormalReport(eventId = "sdk_idAuthentication", eventParam = "idAuthentication_fail")
    public void onFailure(int code, String msg, Object object) {
        this.callBack.onFailure(code, msg, object);
    }
}
