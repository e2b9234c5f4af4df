/*
 * Generic result callback: success carries typed parameters, failure carries a numeric code and
 * untyped parameters.
 */
package com.ms.sdk.core.callback;

import android.support.annotation.Nullable;

/**
 * <p>临电通用接口</p>
 */
public interface MSLDCallback<T> {

    void onSuccess(String successContent, @Nullable T jsonLdParams);

    void onFail(int failCode, String failContent, @Nullable Object jsonLdParams);

}
