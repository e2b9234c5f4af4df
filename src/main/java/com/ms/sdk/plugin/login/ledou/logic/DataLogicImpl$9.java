/*
 * Wraps the caller's callback for replacing the bound phone with a new one. Both outcomes are
 * logged under the DataLogicImpl tag. Success refreshes user info before the original result is
 * forwarded, and failure forwards at once. DataLogicImpl.changeBindPhone creates it once both
 * phones and codes pass local checks.
 */
package com.ms.sdk.plugin.login.ledou.logic;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class DataLogicImpl$9 extends MsAccountCallback {
    private static final String TAG = "DataLogicImpl";
    final DataLogicImpl dataLogic;
    final MsAccountCallback callBack;

    DataLogicImpl$9(DataLogicImpl dataLogicImpl, MsAccountCallback msAccountCallback) {
        this.dataLogic = dataLogicImpl;
        this.callBack = msAccountCallback;
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_success")
    public void onSuccess(final int code, final String msg, final Object object) {
        MSLog.i(TAG, "验证码获取完成后，新手机号验证成功");
        // Refreshes with the single argument 1, where the bind wrapper passes 1 twice.
        RefreshUserInfo.refreshUserInfo(1, new RefreshUserInfo.RefreshCallBack() {
            @Override
            public void processDone() {
                DataLogicImpl$9.this.callBack.onSuccess(code, msg, object);
            }
        });
    }

    @Override // com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback
    public void onFailure(int code, String msg, Object object) {
        MSLog.i(TAG, "验证码获取完成后，新手机号验证失败");
        this.callBack.onFailure(code, msg, object);
    }
}
