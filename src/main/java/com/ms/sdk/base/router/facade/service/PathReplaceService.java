/*
 * Rewrites route targets; ARouter.build passes every incoming Uri through forUri before parsing
 * it.
 */
package com.ms.sdk.base.router.facade.service;

import android.net.Uri;

import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * 路由路径替换
 */
public interface PathReplaceService extends IProvider {
    String forString(String path);

    Uri forUri(Uri uri);
}
