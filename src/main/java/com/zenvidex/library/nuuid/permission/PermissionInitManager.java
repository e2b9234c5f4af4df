/*
 * Runs the storage-permission request for the uuid lookup and then always hands control back to
 * UuidGetManager.start, whatever the user answers. buildConfig must be called before
 * applyPermission, because the callback reads mBuilder and mCallback from this singleton only when
 * the result arrives.
 */
package com.zenvidex.library.nuuid.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.UuidGetManager;
import com.zenvidex.library.nuuid.helper.ULog;
import com.zenvidex.library.nuuid.helper.UuidPreferencesUtil;
import com.zenvidex.library.nuuid.permission.request.PermissionManager;
import com.zenvidex.library.nuuid.wrapper.UuidBuilder;

/**
 * 首次运行申请存储权限，结果回来后（无论是否授予）继续获取uuid。
 * 申请期间置 again_get_uuid，若结果丢失，下次 onResume 时由 isinject 触发重新获取。
 */
public class PermissionInitManager {

    private static final String TAG = "PermissionInitManager";
    /**
     * PermissionManager matches results by this code. A result that carries any other code never
     * reaches the callback below.
     */
    public static final int REQUEST_CODE = 66666;
    private static final PermissionInitManager INSTANCE = new PermissionInitManager();

    /**
     * Shared by every caller of the singleton. A second buildConfig before the first result
     * arrives replaces the builder and callback that this result will use.
     */
    private UuidBuilder mBuilder;
    private UuidCallback mCallback;

    public static PermissionInitManager getInstance() {
        return INSTANCE;
    }

    public PermissionInitManager buildConfig(Context context, UuidBuilder builder, UuidCallback callback) {
        mBuilder = builder;
        mCallback = callback;
        return this;
    }

    public void applyPermission(Context context) {
        ULog.i(TAG, "applyPermission");
        // The flag is set before the request, so it is already true if the process ends before an
        // answer. The callback clears it.
        UuidPreferencesUtil.putBoolean(context, "again_get_uuid", true);
        // The cast throws ClassCastException when context is not an Activity, for example an
        // application context.
        PermissionManager.getInstance().request((Activity) context, REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionManager.PermissionCallback() {
                    @Override
                    public void permissionCallBack(Context ctx, String[] permissions, int[] grantResults) {
                        UuidPreferencesUtil.putBoolean(ctx, "again_get_uuid", false);
                        UuidGetManager.getInstance().start(ctx, mBuilder, mCallback);
                    }
                });
    }
}
