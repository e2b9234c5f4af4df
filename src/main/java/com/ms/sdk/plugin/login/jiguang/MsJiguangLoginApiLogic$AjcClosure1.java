/*
 * Closure that the around advice for initNoPermission runs to execute the woven body: it takes the
 * Context from state slot 0 and the JoinPoint from slot 1, then returns null.
 */
package com.ms.sdk.plugin.login.jiguang;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsJiguangLoginApiLogic$AjcClosure1 extends AroundClosure {
    public MsJiguangLoginApiLogic$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsJiguangLoginApiLogic.initNoPermission_aroundBody0((Context)state[0], (JoinPoint) state[1]);
        return null;
    }
}
