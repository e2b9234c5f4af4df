/*
 * Holds the intercepted call's arguments in a state array and, when the around advice proceeds,
 * unpacks them to invoke the showJgLoginPage body.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The closure passed to the aspect for showJgLoginPage. Running it calls the method body.
 */
public class MsLoginUILogic$AjcClosure1 extends AroundClosure {
    public MsLoginUILogic$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        // State order is fixed: target, Context, SDKRouterCallBack, join point; the method is
        // void, so run returns null.
        MsLoginUILogic.showJgLoginPage_aroundBody0((MsLoginUILogic) s[0], (Context) s[1], (SDKRouterCallBack) s[2], (JoinPoint) s[3]);
        return null;
    }
}
