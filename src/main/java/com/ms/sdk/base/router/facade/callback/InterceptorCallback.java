/*
 * Handle an interceptor uses to pass the request on or to stop it.
 */
package com.ms.sdk.base.router.facade.callback;

import com.ms.sdk.base.router.facade.Postcard;

/**
 * 拦截器回调: onContinue 交给下一个拦截器或路由方法 (null 表示结束), onInterrupt 中断
 */
public interface InterceptorCallback {
    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
