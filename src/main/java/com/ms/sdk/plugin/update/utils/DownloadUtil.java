/*
 * Decides whether an update APK has to be downloaded and starts DownloadThread when it does.
 * downloadApk runs on a pool thread: it requires a connected network, creates the shared save
 * directory on first use, and reports success at once if "<updateVersion>.apk" already exists with
 * the length the server reports. Otherwise, when trafficTips is 1 and the network is not Wi-Fi, a
 * confirmation dialog on the main thread gates the download. mSavePath and mDownloadUrl are static
 * state read by DownloadThread and by the dialog listeners, so downloadApk sets them before
 * download runs.
 */
package com.ms.sdk.plugin.update.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;
import com.ms.sdk.utils.ThreadPoolUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtil {
    /**
     * Set once per process by downloadApk; DownloadThread builds both the temp and the final file
     * paths from it.
     */
    public static String mSavePath;
    private static DownloadUrl mDownloadUrl;

    public static void downloadApk(final Context context, final DownloadUrl downloadUrl, final MsCallBack callBack) {
        ThreadPoolUtil.get().execute(new Runnable() {
            @Override
            public void run() {

                // With no connected network, -11002 is reported and nothing else happens.
                if (!isServerReachable(context)) {
                    callBack.onFail(-11002, "网络异常", null);
                    return;
                }
                mDownloadUrl = downloadUrl;
                // The save path is resolved only once; later calls reuse the same directory.
                if (TextUtils.isEmpty(mSavePath)) {
                    mSavePath = MsFileUtil.getMsFilePath(context, "download");
                    File filepath = new File(mSavePath);
                    if (!filepath.exists()) {
                        boolean result = filepath.mkdirs();
                        if (!result) {
                            callBack.onFail(-11001, "", null);
                            return;
                        }
                    }
                }
                String apkName = mDownloadUrl.updateVersion + ".apk";
                File apkFile = new File(mSavePath, apkName);
                // An existing APK counts as complete only if its length equals the server's
                // content length; an unknown length (-1) or an error (0) never matches a non-empty
                // file, so the download runs again.
                if (apkFile.exists() && getFileSizefromUrl(mDownloadUrl.url) == apkFile.length()) {
                    callBack.onSuccess("", apkFile.getAbsolutePath());
                } else {
                    // trafficTips 1 means asking the user before downloading over a network other
                    // than Wi-Fi.
                    if (mDownloadUrl.trafficTips == 1) {
                        if (!"wifi".equals(getNetworkType(context.getApplicationContext()))) {
                            netWorkHint(context, callBack);
                        } else {
                            download(context, callBack);
                        }
                    } else {
                        download(context, callBack);
                    }
                }
            }
        });

    }

    /**
     * Returns "wifi" for any active network that is not mobile, and the first 10 characters of the
     * extra info for mobile; it returns "unknown" without the permission, without an active
     * network or without extra info.
     */
    private static String getNetworkType(Context context) {
        if (!PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE))
            return "unknown";
        String strNetworkType = "unknown";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null)
            return "unknown";
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            NetworkInfo info = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            String mobileType = info.getExtraInfo();
            if (TextUtils.isEmpty(mobileType)) {
                return "unknown";
            }
            return mobileType.length() > 10 ? mobileType.substring(0,
                    10) : mobileType;
        } else {
            strNetworkType = "wifi";
        }
        return strNetworkType;
    }

    /**
     * The dialog is built on the main thread: the confirm button starts the download, and a cancel
     * button is added only for updates that are not forced. An exception while building it is
     * reported as -11001.
     */
    private static void netWorkHint(final Context context, final MsCallBack callBack) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final UpdateDialog dialog = UpdateDialog.create(context)
                            .setTips("您当前处于非wifi网络环境下,继续更新可能产生流量");
                    dialog.setConfirmListener("继续更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    download(context, callBack);
                                }
                            });

                    if(!mDownloadUrl.isForce()){
                        dialog.setCancelListener("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callBack.onFail(-22002, "用户取消下载", null);
                            }
                        });
                    }

                    dialog.show();
                } catch (Exception e) {
                    callBack.onFail(-11001, "未知异常", null);
                }
            }
        });
    }

    private static void download(Context context, final MsCallBack callBack) {
        // The thread runs in the foreground, so the progress dialog is shown; its success and
        // failure hooks forward to callBack, while cancellation reaches callBack in neither case.
        DownloadThread downloadThread = new DownloadThread(context, mDownloadUrl, false, true) {
            @Override
            public void onSuccess(String filePath) {
                super.onSuccess(filePath);
                callBack.onSuccess("下载成功", filePath);
            }

            @Override
            protected void onFail(String errorMsg) {
                callBack.onFail(-11001, "下载出错", null);
            }
        };
        downloadThread.start();
    }

    /**
     * Opens a connection only to read Content-Length; the result is -1 when the server gives no
     * length and 0 when the request throws.
     */
    private static int getFileSizefromUrl(String url) {
        int size = 0;
        try {
            URL u = new URL(url);
            HttpURLConnection huc = (HttpURLConnection) u.openConnection();
            size = huc.getContentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Checks only that the device has a connected active network and does not contact any server;
     * it returns false without the network-state permission.
     */
    public static boolean isServerReachable(Context context) {
        if (!PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)){
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
