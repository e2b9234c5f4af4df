/*
 * Receives the Context and the per-name Permission results once a permission request completes.
 */
package com.ms.sdk.base.permission.request.callback;

import android.content.Context;

import com.ms.sdk.base.permission.request.Permission;

/**
 * 权限请求结果回调, one Permission per requested name.
 */
public interface PermissionCallback {

    void permissionCallBack(Context context, Permission[] permissions);
}
