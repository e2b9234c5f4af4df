/*
 * Drives one update through a chain of asynchronous steps: prompt dialog, permission request, APK
 * download, then install, with each step starting the next from its success callback. A failed
 * step opens a retry dialog, and its FAIL_ code tells that dialog which step to repeat. A user
 * cancel reports -11001 to the caller's MsCallBack. For a forced update neither dialog gets a
 * cancel listener, so the user can only proceed or retry. The caller hears nothing after a
 * successful install.
 */
package com.ms.sdk.plugin.update.logic;

import android.content.Context;
import android.view.View;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;
import com.ms.sdk.plugin.update.utils.DownloadUtil;
import com.ms.sdk.plugin.update.utils.InstallUtil;
import com.ms.sdk.plugin.update.utils.PermissionUtil;

public class UpdateTask implements Runnable {
    private static final String TAG = "UPDATE:Helper:UpdateTask";

    private Context mContext;
    private DownloadUrl mDownloadUrl;
    private MsCallBack mCallBack;

    /**
     * Tell the retry dialog in fail which step to repeat.
     */
    private final int FAIL_UPDATE_DIALOG = 0;
    private final int FAIL_PERMISSION = 1;
    private final int FAIL_DOWNLOAD = 2;

    UpdateTask(Context context, DownloadUrl downloadUrl, MsCallBack callBack) {
        mContext = context;
        mDownloadUrl = downloadUrl;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        startUpdate();
    }

    private void startUpdate() {
        showUpdateDialog();
    }

    private void cancel(String msg) {
        // Every stop, by the user or through code -22002, reaches the caller as -11001 with the
        // reason appended.
        mCallBack.onFail(-11001, "更新失败:" + msg, null);
    }

    private void fail(final int fileCode, final String msg) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {

                // Built inside a main-thread post, because the dialog must be created and shown
                // there.
                final UpdateDialog dialog = UpdateDialog.create(mContext)
                        .setTips("更新失败,请重试");
                dialog.setConfirmListener("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // UpdateDialog does not dismiss on confirm, so each retry closes its own
                        // dialog before restarting a step.
                        dialog.dismiss();

                        if (fileCode == FAIL_UPDATE_DIALOG) {
                            showUpdateDialog();
                        } else if (fileCode == FAIL_PERMISSION) {
                            requestPermission();
                        } else if (fileCode == FAIL_DOWNLOAD) {
                            downloadApk();
                        }
                    }
                });

                if (!mDownloadUrl.isForce()) {
                    dialog.setCancelListener("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the original failure reason, and the dialog then closes
                            // through UpdateDialog's cancel handling.
                            cancel(msg);
                        }
                    });
                }
                dialog.show();
            }
        });
    }

    private void install(String filePath) {
        InstallUtil.installApk(mContext, filePath, new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object o) {

            }

            @Override
            public void onFail(int code, String msg, Object o) {
                // Install errors reuse FAIL_DOWNLOAD, so a retry downloads the APK again.
                fail(FAIL_DOWNLOAD, "安装出错");
            }
        });
    }

    private void showUpdateDialog() {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    final UpdateDialog dialog = UpdateDialog.create(mContext)
                            .setTips(mDownloadUrl.updateTips);
                    dialog.setConfirmListener("更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            requestPermission();
                        }
                    });

                    if (!mDownloadUrl.isForce()) {
                        dialog.setCancelListener("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancel("用户取消更新");
                            }
                        });
                    }
                    dialog.show();
                } catch (Exception e) {
                    MSLog.d(TAG, e.toString());
                    fail(FAIL_UPDATE_DIALOG, "未知异常");
                }
            }
        });
    }

    private void requestPermission() {
        // The forced flag is passed on to PermissionUtil. Code -22002 ends the flow as a cancel,
        // and any other failure offers to retry the permission request.
        PermissionUtil.requestPermission(mContext, mDownloadUrl.isForce(), new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object o) {
                downloadApk();
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                if (code == -22002) {
                    cancel(msg);
                } else {
                    fail(FAIL_PERMISSION, "缺少权限");
                }
            }
        });
    }

    private void downloadApk() {
        DownloadUtil.downloadApk(mContext, mDownloadUrl, new MsCallBack() {
            @Override
            public void onSuccess(String msg, Object o) {
                // The download result is taken as the local file path of the APK.
                install((String) o);
            }

            @Override
            public void onFail(int code, String msg, Object o) {
                // Same split as in requestPermission: -22002 cancels, and other codes show the
                // retry dialog with the download message.
                if (code == -22002) {
                    cancel(msg);
                } else {
                    fail(FAIL_DOWNLOAD, msg);
                }
            }
        });
    }

}
