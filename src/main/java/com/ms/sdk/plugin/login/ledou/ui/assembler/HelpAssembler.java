/*
 * Wires four dialogs into a back-and-forth chain, all reporting to this assembler, and starts at
 * the help dialog with an empty task. The help dialog stamps the task's purpose so the later
 * dialogs treat it as a password reset. A successful reset then carries code 4100 to finish.
 * finish turns 4100 into a new username-login flow and 0 into a cancel result; any other code is
 * only logged.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;
import android.view.View;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.phone.PhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.setpassword.SetPasswordDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;
import com.ms.sdk.utils.PhoneUtils;

/**
 * 登录遇到问题 (帐号登录的 "遇到问题"): 客服电话与邮箱, 以及找回密码:
 * 帮助 → 输入已绑定的手机号 ("resetpasswd") → 验证码 → 设置新密码. 找回后回到帐号登录; 关闭报 -13001 cancel 到 "login".
 */
public class HelpAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-HelpAssembler";
    private Context mContext;

    public HelpAssembler(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        HelpDialog helpDialog = new HelpDialog(mContext);
        PhoneDialog phoneDialog = new PhoneDialog(mContext);
        VerificationDialog verificationDialog = new VerificationDialog(mContext);
        SetPasswordDialog setPasswordDialog = new SetPasswordDialog(mContext);
        helpDialog.setNextDialog(phoneDialog);
        phoneDialog.setLastDialog(helpDialog);
        phoneDialog.setNextDialog(verificationDialog);
        verificationDialog.setLastDialog(phoneDialog);
        verificationDialog.setNextDialog(setPasswordDialog);
        setPasswordDialog.setLastDialog(verificationDialog);
        // Every dialog needs the assembler, because either end of the chain hands the task to
        // finish.
        for (BaseDialog dialog : new BaseDialog[]{helpDialog, phoneDialog, verificationDialog, setPasswordDialog}) {
            dialog.setAssembler(this);
        }
        helpDialog.beginTask(new NormalTask());
    }

    @Override
    public void finish(NormalTask task) {
        MSLog.i(TAG, "finish: " + task.getCode());
        if (task.getCode() == 4100) {
            new UsernameLoginAssembler(mContext).init();
        } else if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-13001, "cancel", null));
        }
    }

    /**
     * First dialog of the chain, holding contact actions and the entry into password recovery; it
     * keeps the task so that close and next can pass it on.
     */
    static class HelpDialog extends BaseDialog<NormalTask> implements View.OnClickListener {

        private NormalTask task;

        HelpDialog(Context context) {
            super(context);
            setCancelable(false);
            setContentView(ResourceToolsUtils.getLayout("ms_sdk_login_ledou_ui_dialog_help"));
            for (String id : new String[]{"ms_tv_help_content3", "ms_ibtn_help_back", "ms_ibtn_help_close", "ms_btn_help_resent"}) {
                findViewById(ResourceToolsUtils.getid(id)).setOnClickListener(this);
            }
        }

        @Override
        public void beginTask(NormalTask task) {
            this.task = task;
            // Set before show so that the phone, verification and set-password dialogs all see
            // "resetpasswd"; SetPasswordDialog uses it to pick the reset call.
            task.setPhoneType("resetpasswd");
            show();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Dialing keeps this dialog open, so this branch returns before the dismiss that every
            // other button shares.
            if (id == ResourceToolsUtils.getid("ms_tv_help_content3")) {
                PhoneUtils.dial(ResourceToolsUtils.getString("ms_sdk_login_ledou_tv_hotline"));
                return;
            }
            dismiss();
            // Back leaves the chain without calling finish and opens username login directly.
            if (id == ResourceToolsUtils.getid("ms_ibtn_help_back")) {
                new UsernameLoginAssembler(getContext()).init();
            } else if (id == ResourceToolsUtils.getid("ms_ibtn_help_close")) {
                task.setCode(0);
                assembler.finish(task);
            } else {
                // Reached by ms_btn_help_resent, the only other registered button, which moves on
                // to the phone dialog.
                safeNext(task);
            }
        }
    }
}
