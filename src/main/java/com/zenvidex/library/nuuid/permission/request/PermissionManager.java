/*
 * Keeps one callback per request code and runs it at most once, when the matching result reaches
 * onRequestPermissionsResult. Below Android 6.0 the system is not asked, and the result is
 * delivered immediately within request.
 */
package com.zenvidex.library.nuuid.permission.request;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import com.zenvidex.library.nuuid.helper.ULog;

/**
 * uuid库的权限申请，按requestCode回调一次
 */
public class PermissionManager {

    private static final String TAG = "nuuid.PermissionManager";
    private static PermissionManager mPermissionManager;

    private final SparseArray<PermissionCallback> mCallbackArray = new SparseArray<>();

    public interface PermissionCallback {
        void permissionCallBack(Context context, String[] permissions, int[] grantResults);
    }

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        // Created lazily under the class lock, so concurrent first calls still share one instance.
        synchronized (PermissionManager.class) {
            if (mPermissionManager == null) {
                mPermissionManager = new PermissionManager();
            }
            return mPermissionManager;
        }
    }

    public void request(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // A second request with the same code replaces the earlier callback, and the earlier one
        // never runs.
        mCallbackArray.put(requestCode, callback);
        // 6.0以下安装时已授予
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // new int[n] is all zeros and PERMISSION_GRANTED is 0, so every permission is reported
            // as granted.
            onRequestPermissionsResult(activity, requestCode, permissions, new int[permissions.length]);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = mCallbackArray.get(requestCode);
        if (callback == null) {
            return;
        }
        ULog.i(TAG, "onRequestPermissionsResult " + requestCode);
        // The callback is removed before it is called. A repeated result for the same code finds
        // nothing and returns early.
        mCallbackArray.remove(requestCode);
        callback.permissionCallBack(context, permissions, grantResults);
    }
}
