/*
 * Implemented by every registry entry; load gets the Application once, after all entries exist.
 */
package com.ms.sdk.base.router.facade.template;

import android.content.Context;

/**
 * 路由提供者, 在路由初始化时创建并调用 load
 */
public interface IProvider {
    void load(Context context);
}
