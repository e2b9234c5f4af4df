/*
 * Maps a route method name to a call on one provider; returns that method's value, or null for
 * callback-style routes.
 */
package com.ms.sdk.base.router.facade.template;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * 路由方法名到提供者方法的映射 (ARouter$$Contact$$&lt;Provider&gt;)
 */
public interface IMethodContact {
    Object contact(Context context, Object provider, String methodName, Uri uriParse, SDKRouterCallBack callBack);
}
