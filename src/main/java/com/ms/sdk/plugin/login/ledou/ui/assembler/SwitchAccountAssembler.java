/*
 * Shows the switch-account dialog for choosing an existing account. When that dialog finishes with
 * task code 5, it opens the phone login flow through PhoneLoginAssembler; other codes are ignored.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.switchaccount.SwitchAccountDialog;

public class SwitchAccountAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-SwitchAccountAssembler";
    private Context mContext;

    /**
     * Holds the dialog created by switchToExistAccount; each init replaces it.
     */
    private SwitchAccountDialog switchAccountDialog;
    public SwitchAccountAssembler(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        switchToExistAccount();
    }

    @Override
    public void finish(NormalTask t) {
        if (t.getCode() == 5) {
            mainLogin();
        }
    }

    /**
     * 进入登录主页面
     */
    private void mainLogin() {
        // The one-argument constructor sets isExternal to true, so the login task starts with code
        // 13.
        PhoneLoginAssembler mainLoginAssembler = new PhoneLoginAssembler(mContext);
        mainLoginAssembler.init();
    }

    /**
     * 切换已有账号
     */
    private void switchToExistAccount() {
        switchAccountDialog = new SwitchAccountDialog(mContext);
        switchAccountDialog.setAssembler(this);
        switchAccountDialog.beginTask(new NormalTask());
    }
}
