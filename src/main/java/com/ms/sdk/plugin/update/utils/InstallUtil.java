/*
 * Launches the system package installer for a downloaded APK and defers the launch while the host
 * activity is in the background. The host must forward its onPause and onResume: while paused,
 * installApk only stores the path and callback, and the next onResume replays it. When an activity
 * resumes with a stored request that was already launched, the callback gets -11001 "安装失败".
 * cancelInstall clears the stored request, so later resumes do nothing.
 */
package com.ms.sdk.plugin.update.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.router.compiler.utils.TextUtils;

import java.io.File;

public class InstallUtil {
    private static String installApkath;
    private static MsCallBack cacheCallBack;
    private static boolean isNeedInstall;
    private static boolean isBackground;

    public static void installApk(Context context, String apkPath, MsCallBack callBack) {
        installApkath = apkPath;
        cacheCallBack = callBack;
        if (isBackground) {
            isNeedInstall = true;
            return;
        }
        File file = new File(installApkath);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Uri data;
            // From API 24 the file has to go through a FileProvider content URI, using an
            // authority built from the package name; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                String authority = context.getPackageName() + ".ms.update.fileProvider";
                data = FileProvider.getUriForFile(context, authority, file);
            } else {
                data = Uri.fromFile(file);
            }

            intent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // On failure the APK is deleted, so the next update check downloads it again.
            callBack.onFail(-11001, "", null);
            e.printStackTrace();
            file.delete();
        }
    }


    public static void onResume(Activity context) {
        isBackground = false;
        if (TextUtils.isEmpty(installApkath) || cacheCallBack == null) {
            return;
        }
        // isBackground is already false, so the replayed call launches the installer; the flag is
        // then cleared so the next resume reports failure instead of launching again.
        if (isNeedInstall) {
            installApk(context, installApkath, cacheCallBack);
            isNeedInstall = false;
        } else {
            cacheCallBack.onFail(-11001, "安装失败", null);
        }
    }

    public static void onPause(Activity context) {
        isBackground = true;
    }

    public static void cancelInstall() {
        installApkath = null;
        cacheCallBack = null;
    }
}
