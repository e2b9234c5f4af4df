/*
 * Callback for an account call. Success chains into credential verification through
 * MsLoginApiLogic$8$1, and failure is logged and reported via onLoginFail with the stored handler.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

class MsLoginApiLogic$8 extends MsAccountCallback
{

    final MsLoginApiLogic logic;
    final IResultHandler callback;

    public void onSuccess(int i, String s, Object obj)
    {
        // None of this call's arguments are forwarded; the handler sees only the verification
        // outcome.
        logic.iDataLogic.verifyCredentials(new MsLoginApiLogic$8$1(this));
    }

    public void onFailure(int i, String s, Object obj)
    {
        MSLog.d(TAG, (new StringBuilder()).append("code:").append(i).append(";msg:").append(s).append(";object:").append(obj).toString());
        logic.onLoginFail(i, s, callback);
    }

    MsLoginApiLogic$8(MsLoginApiLogic logic, IResultHandler callback)
    {
        super();
        this.logic = logic;
        this.callback = callback;
    }
}
