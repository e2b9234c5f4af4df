/*
 * Opens a single password dialog for the logged-in account and starts it with an empty task;
 * finish only logs the resulting code and message.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.changepassword.ChangePasswordDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.setpassword.SetPasswordDialog;

/**
 * 用户中心的设置/修改密码: 帐号已有密码 (hasPassword == 1) 时修改密码, 否则设置密码. 结果由弹框自己提示.
 */
public class SetPasswordAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-SetPasswordAssembler";
    private Context mContext;

    public SetPasswordAssembler(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        // Reads the cached login result, so a logged-in result must already exist; any value other
        // than 1 leads to the set-password dialog.
        boolean hasPassword = MsLoginApiLogic.getInstance().getMsLoginResultBean().getAccount().getHasPassword() == 1;
        BaseDialog<NormalTask> dialog = hasPassword ? new ChangePasswordDialog(mContext) : new SetPasswordDialog(mContext);
        // No next or last dialog is linked, so the dialog ends the flow by calling finish.
        dialog.setAssembler(this);
        dialog.beginTask(new NormalTask());
    }

    @Override
    public void finish(NormalTask task) {
        MSLog.i(TAG, "finish: " + task.getCode() + " " + task.getMessage());
    }
}
