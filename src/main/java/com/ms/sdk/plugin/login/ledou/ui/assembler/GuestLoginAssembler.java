/*
 * Shows a safety prompt, then either runs a device login or cancels. A successful login only
 * dismisses the prompt, because the login result itself is delivered elsewhere. A failed login
 * leaves the prompt open for another try. Cancel goes through finish, where isExternal decides
 * between reporting cancel and reopening phone login.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.utils.ToastUtils;

/**
 * 游客登录的安全提示 (ms_sdk_login_ledou_ui_dialog_safe): 继续则以设备登录, 结果经全局回调到 "login".
 * 取消时, 从外部进入 (account/guestLogin) 报 -13001 cancel; 从登录面板进入则回到手机号登录.
 */
public class GuestLoginAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-GuestLoginAssembler";
    private Context mContext;
    /**
     * Set at construction and never changed; it decides where cancel leads.
     */
    private boolean isExternal;
    /**
     * Kept as a field so the login callback can dismiss the prompt that init opened.
     */
    private Dialog dialog;

    public GuestLoginAssembler(Context context, boolean isExternal) {
        mContext = context;
        this.isExternal = isExternal;
    }

    @Override
    public void init() {
        dialog = new Dialog(mContext, ResourceToolsUtils.getStyle("MsSdkStyleLoginDialog"));
        dialog.setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_safe"));
        dialog.setCancelable(false);
        dialog.findViewById(ResourceToolsUtils.getid("ms_btn_safe_login")).setOnClickListener(v -> guestLogin());
        dialog.findViewById(ResourceToolsUtils.getid("ms_btn_safe_cancel")).setOnClickListener(v -> {
            dialog.dismiss();
            // A fresh task carries no data; finish ignores it and reads only isExternal.
            finish(new NormalTask());
        });
        dialog.show();
    }

    private void guestLogin() {
        LoadingDialogUtil.getInstance().showLoadingBar(mContext);
        MsLoginApiLogic.getInstance().guestLogin(false, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, "guestLogin onSuccess");
                LoadingDialogUtil.getInstance().closeLoadingBar();
                // Only a success dismisses the prompt; on failure it stays visible so the login
                // button can be tapped again.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(TAG, "guestLogin onFailure: " + code + " " + msg);
                LoadingDialogUtil.getInstance().closeLoadingBar();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void finish(NormalTask task) {
        if (isExternal) {
            OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-13001, "cancel", null));
        } else {
            // Opens a new phone-login flow with the same context; the cancel button has already
            // dismissed the prompt.
            new PhoneLoginAssembler(mContext).init();
        }
    }
}
