/*
 * Success carries a message and data; failure adds an int code.
 */
package com.ms.sdk.base.callback;

/**
 * SDK 内部通用回调
 */
public interface MsCallBack {

    void onSuccess(String msg, Object data);

    void onFail(int code, String msg, Object data);
}
