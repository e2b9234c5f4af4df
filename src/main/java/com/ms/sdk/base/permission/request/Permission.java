/*
 * Holds one permission's request outcome: its name, whether it was granted, and whether a
 * rationale should be shown.
 */
package com.ms.sdk.base.permission.request;

import android.content.pm.PackageManager;

public class Permission {
    public String name;
    public boolean granted;//是否已经赋予权限
    public boolean shouldShowRequestPermissionRationale;//是否应展示申请理由

    public static Permission builder(String name, int grantResult, boolean shouldShow) {
        return new Permission(name, grantResult, shouldShow);
    }

    private Permission(String name, int grantResult, boolean shouldShow) {
        this.name = name;
        // Only PERMISSION_GRANTED (0) counts as granted, so the zero-filled array that
        // PermissionManager builds below Android M marks every permission granted.
        this.granted = grantResult == PackageManager.PERMISSION_GRANTED;
        this.shouldShowRequestPermissionRationale = shouldShow;
    }
}
