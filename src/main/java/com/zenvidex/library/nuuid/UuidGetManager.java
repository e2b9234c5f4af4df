/*
 * Acts as the singleton entry point of the uuid library and decides whether to get the device id
 * directly or to request a permission first. issue reads and clears a first-run flag. If partition
 * limits apply, SD card permission is already granted, or this is not the first run, it calls
 * start, which injects the application context and runs execute. Otherwise it calls apply, which
 * builds the permission configuration and requests the permission. reinject proceeds only while
 * the "again_get_uuid" flag is set, and reading that flag clears it.
 */
package com.zenvidex.library.nuuid;

import android.content.Context;

import com.zenvidex.library.nuuid.helper.ULog;
import com.zenvidex.library.nuuid.helper.UuidPreferencesUtil;
import com.zenvidex.library.nuuid.permission.PermissionInitManager;
import com.zenvidex.library.nuuid.permission.request.PermissionManager;
import com.zenvidex.library.nuuid.permission.request.PermissionUtil;
import com.zenvidex.library.nuuid.wrapper.ApplicationProvider;
import com.zenvidex.library.nuuid.wrapper.UuidBuilder;
import com.zenvidex.library.nuuid.wrapper.UuidGetTaskWrapper;
import com.zenvidex.library.nuuid.wrapper.UuidWrapper;
import com.ms.sdk.utils.q.adapt.QAdaptManager;

public class UuidGetManager extends UuidGetTaskWrapper {

    private static final String TAG = "UuidGetManager";
    public static final String VERSION = "1.1.0-20190820";

    private static UuidGetManager mUuidGetTaskWrapper;

    /**
     * 获取Uuid实例
     */
    public static IUuidInit getInstance() {
        // Locking on the class ensures that concurrent first calls create a single instance.
        synchronized (UuidGetManager.class) {
            if (mUuidGetTaskWrapper == null) {
                ULog.i(TAG, "device-Id version: " + VERSION);
                mUuidGetTaskWrapper = new UuidGetManager();
            }
            return mUuidGetTaskWrapper;
        }
    }

    @Override
    public UuidBuilder build() {
        // Each call returns a new builder with its own settings.
        return new UuidBuilder();
    }

    @Override
    public void inject(Context context, UuidBuilder builder, UuidCallback callback) {
        append(context, builder, callback);
    }

    @Override
    public void apply(Context context, UuidBuilder builder, UuidCallback callback) {
        ULog.i(TAG, "apply");
        // Only the application context is stored, not the context passed in.
        ApplicationProvider.inject(context.getApplicationContext());
        PermissionInitManager.getInstance().buildConfig(context, builder, callback).applyPermission(context);
    }

    @Override
    public void start(Context context, UuidBuilder builder, UuidCallback callback) {
        ULog.i(TAG, "start");
        ApplicationProvider.inject(context.getApplicationContext());
        execute(context, builder, callback);
    }

    @Override
    protected void issue(Context context, UuidBuilder builder, UuidCallback callback) {
        // The flag is read and then cleared, so only the first issue call sees true. For example,
        // a first launch without permission and without the partition limit goes to apply, and the
        // next launch goes to start.
        boolean isFirst = UuidPreferencesUtil.getBoolean(context, "app_first_runing", true);
        UuidPreferencesUtil.putBoolean(context, "app_first_runing", false);
        if (QAdaptManager.isQFileLimit(context) //适配分区限制
                || PermissionUtil.checkSDCardPermission(context) //权限可以直接判断
                || !isFirst) {
            ULog.i(TAG, " issue -> start");
            start(context, builder, callback);
        } else {
            ULog.i(TAG, " issue -> apply");
            apply(context, builder, callback);
        }
    }

    /**
     * 处理权限请求结果
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 结果数组
     */
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Under the partition limit, permission results are ignored here.
        if (!QAdaptManager.isQFileLimit(context)) {
            ULog.i(TAG, " onRequestPermissionsResult");
            PermissionManager.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean isinject(Context context) {
        // The flag works once: it is reset as soon as it is read, so an immediate second call
        // returns false.
        if (UuidPreferencesUtil.getBoolean(context, "again_get_uuid", false)) {
            UuidPreferencesUtil.putBoolean(context, "again_get_uuid", false);
            ULog.i(TAG, "UuidGetManager isinject true");
            return true;
        } else {
            ULog.i(TAG, "UuidGetManager isinject false");
            return false;
        }
    }

    @Override
    public void updateUuid(Context context, String uuid) {
        UuidWrapper.updateUuid(context, uuid);
    }

    @Override
    public void reinject(Context context) {
        // Because isinject clears the flag, super.reinject runs at most once for each time the
        // flag is set.
        if (isinject(context)) {
            super.reinject(context);
        }
    }
}
