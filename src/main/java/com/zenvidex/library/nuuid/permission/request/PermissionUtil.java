/*
 * Checks permissions through PackageManager for the app's own package name. No dialog is ever
 * shown.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检测工具类
 */
public class PermissionUtil {

    /**
     * 检测权限，不弹窗
     */
    public static boolean checkPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 读写存储权限都已授予
     */
    public static boolean checkSDCardPermission(Context context) {
        // Both must be granted. If WRITE is denied, the READ check is skipped by short-circuit
        // evaluation and the method returns false.
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
