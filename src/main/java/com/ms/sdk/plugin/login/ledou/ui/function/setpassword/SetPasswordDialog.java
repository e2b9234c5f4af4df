/*
 * Collects a new password twice, checks it locally, then sends it with one of two server calls
 * chosen by the task's purpose. Buttons are wired in beginTask rather than in the constructor, so
 * the dialog has no content until a task arrives. Back and success move the task to the
 * neighbouring dialogs. Close ends the flow with code 0. A failed request keeps the dialog open.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.setpassword;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.utils.ToastUtils;

/**
 * 设置密码 (ms_sdk_login_ledou_ui_dialog_set_pwd): 两次输入新密码. 任务用途为 "resetpasswd" 时用手机号和
 * 验证码重置密码, 否则为当前帐号设置密码 (type "1"). 成功后任务码 4100 交给下一步.
 */
public class SetPasswordDialog extends BaseDialog<NormalTask> implements View.OnClickListener {

    private NormalTask task;
    private EditText etFirst;
    private EditText etSecond;

    public SetPasswordDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public void beginTask(NormalTask task) {
        this.task = task;
        // Content is set per task, so calling beginTask again rebuilds the views and rebinds the
        // buttons.
        setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_set_pwd"));
        etFirst = findViewById(ResourceToolsUtils.getid("ms_et_set_pwd_first"));
        etSecond = findViewById(ResourceToolsUtils.getid("ms_et_set_pwd_second"));
        findViewById(ResourceToolsUtils.getid("ms_btn_set_pwd")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_set_pwd_back")).setOnClickListener(this);
        findViewById(ResourceToolsUtils.getid("ms_ibtn_set_pwd_close")).setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back hands the same task to the previous dialog without changing its code.
        if (id == ResourceToolsUtils.getid("ms_ibtn_set_pwd_back")) {
            dismiss();
            safeLast(task);
        } else if (id == ResourceToolsUtils.getid("ms_ibtn_set_pwd_close")) {
            dismiss();
            task.setCode(0);
            assembler.finish(task);
        } else {
            // Only ms_btn_set_pwd remains among the registered buttons.
            submit();
        }
    }

    private void submit() {
        String first = etFirst.getText().toString();
        // Length is counted in characters, 6 to 20 inclusive; e.g. 5 or 21 characters are rejected
        // with a toast and nothing is sent.
        if (first.length() < 6 || first.length() > 20) {
            ToastUtils.showShort(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_password_length")));
            return;
        }
        // Compared only after the length check, so a short mismatched pair reports the length
        // error.
        if (!first.equals(etSecond.getText().toString())) {
            ToastUtils.showShort(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_password_different")));
            return;
        }
        LoadingDialogUtil.getInstance().showLoadingBar(getContext());
        MsAccountCallback callback = new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                LoadingDialogUtil.getInstance().closeLoadingBar();
                ToastUtils.showShort(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_set_password_success")));
                // In HelpAssembler's chain this is the last dialog, so 4100 reaches finish there
                // and opens username login.
                task.setCode(4100);
                dismiss();
                safeNext(task);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                LoadingDialogUtil.getInstance().closeLoadingBar();
                // A failure leaves the dialog and its inputs in place for a retry.
                ToastUtils.showShort(msg);
            }
        };
        if ("resetpasswd".equals(task.getPhoneType())) {
            // Uses the phone and verification code that earlier dialogs stored on the task.
            MsLoginApiLogic.getInstance().resetPassowrd(task.getPhone(), task.getVerification(), first, callback);
        } else {
            // Passes an empty string in place of an old password, since this branch collects none.
            MsLoginApiLogic.getInstance().updatePassword("", first, "1", callback);
        }
    }
}
