/*
 * Checks that external storage is mounted and that both storage read and write permissions are
 * granted, and calls the callback's onSuccess at once when they are. Otherwise it shows a tip
 * dialog on the main thread. The dialog's confirm button parks the callback in a static field and
 * opens the app's settings page. The host must then call activityOnResume when it returns to the
 * foreground, which re-checks and completes the callback. The dialog, callback and force flag are
 * static fields shared by these steps, so only one request is tracked at a time.
 */
package com.ms.sdk.plugin.update.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;

public class PermissionUtil {
    private static UpdateDialog dialog;
    private static MsCallBack cacheCallBack;
    private static boolean mIsforce;

    public static void requestPermission(Context context,boolean isForce, MsCallBack callBack) {
        boolean hasPermission = false;
        // The checks short-circuit: if storage is not mounted, no permission lookup happens and
        // the dialog is shown.
        if (hasSdcard() && checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && checkPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            hasPermission = true;
        }
        if (hasPermission) {
            callBack.onSuccess("","");
        } else {
            showDialog(context,isForce,callBack);
        }
    }

    public static boolean checkPermission(Context content, String permiss) {
        PackageManager packageManager = content.getPackageManager();
        // Asks the package manager about this app's own package name and returns true only when
        // the answer equals PERMISSION_GRANTED.
        boolean permission = packageManager.checkPermission(permiss, content.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        return permission;
    }

    private static boolean hasSdcard() {
        // Only the fully mounted state counts, so a read-only mount or absent storage returns
        // false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private static void showDialog(final Context context, final boolean mIsforce,final MsCallBack callBack) {
        // The parameter shadows the static field, hence the class-qualified name. The value is
        // stored so the posted runnable can read it later on the main thread.
        PermissionUtil.mIsforce = mIsforce;
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog = UpdateDialog.create(context).setTips("更新需开启存储权限,请前往开启")
                            .setConfirmListener("开启", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The callback is parked only when the user chooses to go to
                                    // settings, which is what arms activityOnResume. The dialog is
                                    // left showing.
                                    cacheCallBack = callBack;
                                    toSetting(context);
                                }
                            });
                    // A forced request gets no cancel button, so the dialog stays until the
                    // permissions are granted and activityOnResume dismisses it.
                    if (!PermissionUtil.mIsforce)
                        dialog.setCancelListener("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cacheCallBack = null;
                                PermissionUtil.mIsforce = false;
                                // Clears the parked state before reporting -22002, so a later
                                // resume cannot also report success for this request.
                                callBack.onFail(-22002, "缺少必须授权", null);
                            }
                        });
                    dialog.show();
                } catch (Exception e) {
                    // Any failure while building or showing the dialog is reported to the callback
                    // as -11001 instead of propagating on the main thread.
                    callBack.onFail(-11001, "未知异常",null);
                }
            }
        });
    }

    private static void toSetting(Context context) {
        Intent intent = new Intent();
        try {
            // This flag is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // If the chosen screen cannot be started, falls back to the general settings screen.
            Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(mIntent);
        }
    }

    public synchronized static void activityOnResume(Context context){
        // Does nothing unless a confirm tap parked a callback. If permission is still missing, the
        // dialog stays up and the callback stays parked for the next resume.
        if(null != cacheCallBack){
            boolean hasPermission = false;
            if (hasSdcard() && checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && checkPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                hasPermission = true;
            }
            if(hasPermission){
                dialog.dismiss();
                cacheCallBack.onSuccess("","");
                cacheCallBack = null;
                mIsforce = false;
            }
        }
    }
}
