/*
 * Orders interceptor classes; runtime retention lets ARouter.init read priority reflectively and
 * sort ascending, so priority 1 runs before priority 5.
 */
package com.ms.sdk.base.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 拦截器, priority 小的先执行
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptor {
    int priority();
}
