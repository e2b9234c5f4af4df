/*
 * Fallback called with the Postcard of an asynchronous request whose provider or method name has
 * no handler.
 */
package com.ms.sdk.base.router.facade.service;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * 没有找到路由时的降级处理
 */
public interface DegradeService extends IProvider {
    void onLost(Context context, Postcard postcard);
}
