/*
 * Receives the credential-verification result started by MsLoginApiLogic$7 and reports it through
 * that object's logic and IResultHandler.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

class MsLoginApiLogic$7$1 extends MsAccountCallback<MsLoginResultBean>
{

    final MsLoginApiLogic$7 this$1;

    public void onSuccess(int i, String s, MsLoginResultBean mslginresultbean)
    {
        MSLog.d(TAG, (new StringBuilder()).append("code:").append(i).append(";msg:").append(s).append(";object:").append(mslginresultbean).toString());
        // onLoginSuccess receives only the result bean and the outer handler; the code and message
        // here are only logged.
        this$1.logic.onLoginSuccess(mslginresultbean, this$1.callback);
    }

    public void onFailure(int i, String s, Object obj)
    {
        MSLog.d(TAG, (new StringBuilder()).append("code:").append(i).append(";msg:").append(s).append(";object:").append(obj).toString());
        // On failure, the verification's own code and message go to onLoginFail.
        this$1.logic.onLoginFail(i, s, this$1.callback);
    }

    MsLoginApiLogic$7$1(MsLoginApiLogic$7 outer)
    {
        super();
        this.this$1 = outer;
    }
}
