/*
 * Shows and hides one shared progress-spinner dialog through a lazily created singleton. Both
 * calls hand their work to MsThreadUtil.postMainThread, so the only state, mDialog, is read and
 * written inside those posted runnables and never directly on the caller's thread.
 */
package com.ms.sdk.base.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.MsThreadUtil;

/**
 * 加载框: one non-cancelable spinner at a time, shown over an Activity. Both calls may come from
 * any thread; the work is posted to the main thread.
 */
public class LoadingDialogUtil {

    private static final String TAG = "LoadingDialogUtil";
    /**
     * The dialog last shown; null before the first show and again after every close.
     */
    private Dialog mDialog;

    private LoadingDialogUtil() {
    }

    public static LoadingDialogUtil getInstance() {
        return SingleTonFifthInner.SINGLETON;
    }

    public void showLoadingBar(final Context context) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    MSLog.w(TAG, "showLoadingBar: no activity to show on");
                    return;
                }
                // Keeps it to one at a time: while a dialog is up a second show does nothing, but
                // a dialog that was dismissed some other way is replaced by a new one.
                if (mDialog != null && mDialog.isShowing()) {
                    return;
                }
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(new ProgressBar(context));
                dialog.setCancelable(false);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();
                mDialog = dialog;
            }
        });
    }

    public void closeLoadingBar() {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    try {
                        mDialog.dismiss();
                    } catch (Exception e) {
                        MSLog.w(TAG, "closeLoadingBar: " + e.getMessage());
                    }
                    // Cleared even when dismiss threw, so the next show builds a fresh dialog
                    // instead of holding on to a dead one.
                    mDialog = null;
                }
            }
        });
    }

    private static class SingleTonFifthInner {
        private static final LoadingDialogUtil SINGLETON = new LoadingDialogUtil();
    }
}
