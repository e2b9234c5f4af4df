/*
 * Holds the intercepted call's arguments in a state array and, when the around advice proceeds,
 * unpacks them to invoke the onFailure body.
 */
package com.ms.sdk.plugin.login.ledou.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The closure passed to the aspect for the one-click login callback's onFailure. Running it calls the
 * method body.
 */
public class MsLoginUILogic$1$1$AjcClosure3 extends AroundClosure {
    public MsLoginUILogic$1$1$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        // State order is fixed: target, boxed int code (unboxed by Conversions.intValue), message,
        // data, join point; any other order breaks the casts.
        MsLoginUILogic$1$1.onFailure_aroundBody2((MsLoginUILogic$1$1) s[0], Conversions.intValue(s[1]), (String) s[2], s[3], (JoinPoint) s[4]);
        return null;
    }
}
