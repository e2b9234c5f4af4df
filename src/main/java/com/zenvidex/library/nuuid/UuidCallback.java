/*
 * Receives either the uuid string or an error message from a lookup.
 */
package com.zenvidex.library.nuuid;

/**
 * uuid获取结果回调
 */
public interface UuidCallback {

    void onSuccess(String uuid);

    void onFailed(String errorMsg);
}
