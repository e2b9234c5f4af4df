/*
 * Static helpers that check permissions without showing any dialog and ask whether a rationale
 * should be shown.
 */
package com.ms.sdk.base.permission.request;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 权限检测工具类
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /**
     * 检测权限，不弹窗
     */
    public static boolean checkPermission(Context context, String permission) {
        // Asks the package manager about this app's own package, so the answer reflects the
        // current grant state and shows no prompt.
        int permissionResult = context.getPackageManager()
                .checkPermission(permission, context.getPackageName());
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return true;
    }

    public static boolean checkSDCardPermission(Context context) {
        // Storage counts as available only when both write and read external storage are granted;
        // the read check is skipped when write is missing.
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 判断本应用是否已经为android 6.0以上准备 已经不再提醒
     * 返回true 表示可以申请
     * <p>
     * shouldShowRequestPermissionRationale()：在应用第一次请求权限或者用户在过去拒绝了权限请求，
     * 并在权限请求系统对话框中选择了 Don't ask again 选项，此方法将返回 false。
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Delegates to ActivityCompat, which returns false before Android M.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
