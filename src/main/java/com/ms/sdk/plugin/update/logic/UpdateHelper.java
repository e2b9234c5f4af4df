/*
 * Entry points of the update flow: checkUpdate wraps the request and rewrites its outcome with
 * fixed messages, and update builds on it to decide whether an update exists and start an
 * UpdateTask. deleteOldApkFile removes a downloaded package whose name matches the installed
 * version. Failures reach the caller through the same MsCallBack, with -11001 whenever this code
 * itself rejects a result.
 */
package com.ms.sdk.plugin.update.logic;

import android.content.Context;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.plugin.update.bean.DownloadUrl;

import java.io.File;

public class UpdateHelper {

    public static final String TAG = "UPDATE:Helper";

    /**
     * 获取版本更新信息
     *
     * @param callBack
     */
    public static void checkUpdate(final MsCallBack callBack) {
        MSLog.d(TAG, "获取更新信息");

        RequestHelper.getDownloadUrl(new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object o) {
                // A null payload counts as failure even though the request succeeded; on real
                // request failures the original code is kept but the message is replaced.
                if (o == null) {
                    callBack.onFail(-11001, "获取更新信息失败", null);
                    return;
                }

                callBack.onSuccess("success", o);
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                callBack.onFail(code, "获取更新信息失败", o);
            }
        });
    }


    /**
     * 更新客户端
     *
     * @param context
     * @param callBack
     */
    public static void update(final Context context, final MsCallBack callBack) {

        checkUpdate(new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object o) {
                if (o == null) {
                    callBack.onFail(-11001, "获取更新信息失败", null);
                    return;
                }

                // The cast is inside the try, so a payload of another type is reported as the same
                // failure instead of being thrown.
                try {
                    DownloadUrl downloadUrl = (DownloadUrl) o;
                    // An empty url means no update, and the caller gets success with an empty
                    // string instead of a DownloadUrl.
                    if (TextUtils.isEmpty(downloadUrl.url)) {
                        MSLog.d(TAG, "没有可更新版本");
                        callBack.onSuccess("没有可更新版本", "");
                        return;
                    }
                    UpdateTask updateTask = new UpdateTask(context, downloadUrl, callBack);
                    // run is called directly, so the task starts on the callback's thread; its
                    // dialog work posts itself to the main thread.
                    updateTask.run();

                } catch (Exception e) {
                    callBack.onFail(-11001, "获取更新信息失败", null);
                }
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                callBack.onFail(code, msg, o);
            }
        });


    }

    public static void deleteOldApkFile() {
        Object appVersionObject = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getAppVersion",null);
        if (appVersionObject == null) {
            return;
        }
        String appVersion = (String) appVersionObject;
        String filePath = MsFileUtil.getMsFilePath(ApplicationCache.get(), "download");
        File file = new File(filePath);
        if (file.exists()) {
            // Only files named exactly after the app version plus .apk are removed: with version
            // 1.2.0, 1.2.0.apk is deleted, while 1.2.1.apk and non-apk files stay.
            for (File subFile : file.listFiles()) {
                String fileName = subFile.getName();
                if (fileName.endsWith(".apk")) {
                    fileName = fileName.substring(0, fileName.length() - 4);
                    if (fileName.equals(appVersion)) {
                        subFile.delete();
                    }
                }
            }
        }
    }
}
