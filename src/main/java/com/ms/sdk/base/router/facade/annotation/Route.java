/*
 * Tags a provider class; ARouter.init drops one leading slash from path and matches the result
 * against the Uri's second path segment.
 */
package com.ms.sdk.base.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由提供者的路径, 即路由 "provider/method" 中的 provider 部分
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
