/*
 * Assembler for a single agreement dialog. init wraps the dialog id in a task, opens one
 * AgreementDialog with no neighbours and starts it. finish turns the dialog's back result into a
 * callback.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

import android.content.Context;

import com.ms.sdk.plugin.protocol.dialog.base.BaseAssembler;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.protocol.dialog.helper.PluginResultBean;

/**
 * 单个协议的组装控制者
 */
public class AgreementAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-AgreementAssembler";

    private Context context;
    private int dialogId;

    public AgreementAssembler(Context context, int dialogId) {
        this.context = context;
        this.dialogId = dialogId;
    }

    @Override
    public void init() {
        NormalTask normalTask = new NormalTask();
        normalTask.setCode(dialogId);
        AgreementDialog agreementDialog = new AgreementDialog(context);
        agreementDialog.setAssembler(this);
        agreementDialog.beginTask(normalTask);
    }


    @Override
    public void finish(NormalTask t) {
        // Only code 4098 is handled, which the dialog sets when its back button is pressed. The
        // handler registered under "agreement" is removed and called once with -13005 and "back";
        // other codes do nothing.
        switch (t.getCode()) {
            // 协议页点击返回
            case 4098:
                OneTimeResultCallbackMap.get("agreement").onFinish(new PluginResultBean(-13005,"back",null));
                break;

        }
    }
}
