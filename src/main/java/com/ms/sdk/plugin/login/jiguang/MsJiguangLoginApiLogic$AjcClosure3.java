/*
 * Closure that the around advice for jgReport runs to execute the woven body: it takes the
 * NormalInfo from state slot 0 and the JoinPoint from slot 1, then returns null because the method
 * is void.
 */
package com.ms.sdk.plugin.login.jiguang;

import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsJiguangLoginApiLogic$AjcClosure3 extends AroundClosure {
    public MsJiguangLoginApiLogic$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsJiguangLoginApiLogic.jgReport_aroundBody2((NormalInfo)state[0], (JoinPoint) state[1]);
        return null;
    }
}
