/*
 * Call style of a route; SYNCHRONIZED requests bypass the interceptor chain in ARouter.
 */
package com.ms.sdk.base.router.facade.enums;

/**
 * 路由方法类型: 同步方法直接返回结果, 异步方法通过 SDKRouterCallBack 回调
 */
public enum MethodType {
    SYNCHRONIZED,
    ASYNCHRONOUS
}
