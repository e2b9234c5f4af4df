/*
 * Adapts the three-argument success call to a four-argument one that also carries the code text.
 */
package com.ms.sdk.plugin.login.ledou.callback;

/**
 * 发送验证码的回调: 成功时另给出服务端返回的验证码 (retCode, 没有时为 null).
 */
public abstract class MsPhoneCodeCallback extends MsAccountCallback {

    public abstract void onSuccess(int code, String message, Object data, String retCode);

    @Override
    public void onSuccess(int code, String message, Object data) {
        // Data that is not a String, e.g. an Integer, gives retCode null.
        onSuccess(code, message, data, data instanceof String ? (String) data : null);
    }
}
