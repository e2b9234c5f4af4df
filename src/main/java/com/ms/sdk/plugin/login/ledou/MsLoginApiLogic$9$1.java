/*
 * Receives the credential-verification result started after a successful RefreshTokenBean call and
 * forwards it to the outer logic with the outer handler.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

class MsLoginApiLogic$9$1 extends MsAccountCallback<MsLoginResultBean>
{

    final MsLoginApiLogic$9 this$1;
    /**
     * Holds the code from the successful refresh call that created this object, and the success
     * log prints it in place of the verification's own code.
     */
    final int code;

    public void onSuccess(int i, String s, MsLoginResultBean mslginresultbean)
    {
        MSLog.d(TAG, (new StringBuilder()).append("code:").append(code).append(";msg:").append(s).append(";object:").append(mslginresultbean).toString());
        this$1.logic.onLoginSuccess(mslginresultbean, this$1.callBack);
    }

    public void onFailure(int i, String s, Object obj)
    {
        MSLog.d(TAG, (new StringBuilder()).append("code:").append(i).append(";msg:").append(s).append(";object:").append(obj).toString());
        // The failure path uses the verification's code, not the stored one.
        this$1.logic.onLoginFail(i, s, this$1.callBack);
    }

    MsLoginApiLogic$9$1(MsLoginApiLogic$9 outer, int code)
    {
        super();
        this.this$1 = outer;
        this.code = code;
    }
}
