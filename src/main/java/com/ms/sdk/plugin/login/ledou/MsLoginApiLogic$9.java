/*
 * Handles a RefreshTokenBean result. On success it logs and starts credential verification,
 * passing its own success code to MsLoginApiLogic$9$1, and on failure it goes directly to
 * onLoginFail with the stored handler.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.RefreshTokenBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

class MsLoginApiLogic$9 extends MsAccountCallback<RefreshTokenBean>
{

    final MsLoginApiLogic logic;
    final IResultHandler callBack;

    public void onSuccess(int i, String s, RefreshTokenBean refreshtokenbean)
    {
        MSLog.i(TAG, "thirdLogin onSuccess");
        // The refresh bean itself is not forwarded; only the code i is kept, for logging in the
        // nested callback.
        logic.iDataLogic.verifyCredentials(new MsLoginApiLogic$9$1(this, i));
    }

    public void onFailure(int i, String s, Object obj)
    {
        MSLog.d(TAG, (new StringBuilder()).append("code:").append(i).append(";msg:").append(s).append(";object:").append(obj).toString());
        logic.onLoginFail(i, s, callBack);
    }

    MsLoginApiLogic$9(MsLoginApiLogic logic, IResultHandler callBack)
    {
        super();
        this.logic = logic;
        this.callBack = callBack;
    }
}
