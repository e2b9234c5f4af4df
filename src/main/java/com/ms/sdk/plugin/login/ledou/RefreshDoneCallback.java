/*
 * When a user-info refresh finishes, reads the current account synchronously through SDKRouter and
 * reports it to the owning LoginRefreshCallback's callBack.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo;

class RefreshDoneCallback implements RefreshUserInfo.RefreshCallBack {
    final Object data;
    final String msg;
    final LoginRefreshCallback outer;

    RefreshDoneCallback(LoginRefreshCallback loginRefreshCallback, String str, Object obj) {
        this.outer = loginRefreshCallback;
        this.msg = str;
        this.data = obj;
    }

    @Override // com.ms.sdk.plugin.login.ledou.fuction.RefreshUserInfo.RefreshCallBack
    public void processDone() {
        Object syncAction = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getMSLDAccount", null);
        if (syncAction != null) {
            this.outer.callBack.onSuccess("suc", syncAction);
        } else {
            // No account means failure with code -11001 plus the message and data captured at
            // construction.
            this.outer.callBack.onFail(-11001, this.msg, this.data);
        }
    }
}
