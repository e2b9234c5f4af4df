/*
 * Asynchronous route result: onSuccess delivers typed data, while onFail delivers an error code, a
 * message and a payload.
 */
package com.ms.sdk.base.router.sdk;

/**
 * 异步路由的结果回调
 */
public interface SDKRouterCallBack<T> {
    void onSuccess(String msg, T data);

    void onFail(int code, String msg, Object errorData);
}
