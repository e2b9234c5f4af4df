/*
 * Tags a provider method with the name matched against the third Uri path segment and with its
 * call style, kept at runtime.
 */
package com.ms.sdk.base.router.facade.annotation;

import com.ms.sdk.base.router.facade.enums.MethodType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由方法, 即路由 "provider/method" 中的 method 部分
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodRoute {
    String methodPath();

    MethodType methodType() default MethodType.ASYNCHRONOUS;
}
