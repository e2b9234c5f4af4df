/*
 * Examines or edits an asynchronous Postcard, then calls onContinue to pass it on or onInterrupt
 * to stop.
 */
package com.ms.sdk.base.router.facade.template;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;

/**
 * 异步路由的拦截器
 */
public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
