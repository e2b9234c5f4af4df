/*
 * Contract for running a permission request under an integer code, dropping it by that code, and
 * routing the system's result back to it.
 */
package com.ms.sdk.base.permission.request.callback;

import android.app.Activity;
import android.content.Context;

/**
 * 权限请求核心接口
 */
public interface IPermissionCore {

    void request(Activity activity, int requestCode, PermissionCallback callback, String[] permisssions);

    void remove(int requestCode);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
