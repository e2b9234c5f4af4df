/*
 * Adapts the generic callback to payment outcomes with String parameters: success maps to
 * onComplete, failure code -2001 maps to onCancel, and every other failure goes to the
 * two-argument onFail.
 */
package com.ms.sdk.core.callback;

import android.support.annotation.Nullable;

/**
 * <p>临电支付回调</p>
 */
public abstract class  MSLDPayCallback implements MSLDCallback<String> {

    @Override
    public void onSuccess(String successContent, @Nullable String jsonLdParams) {
        onComplete();
    }

    @Override
    public void onFail(int failCode, String failContent, @Nullable Object jsonLdParams) {
        // 用户取消支付 -2001
        if (failCode == -2001) {
            onCancel();
        } else {
            onFail(failCode, failContent);
        }
    }

    public abstract void onFail(int failCode, String failContent);

    public abstract void onCancel();

    public abstract void onComplete();
}
