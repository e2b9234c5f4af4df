/*
 * Runs the real-name authentication dialog and reports its outcome to the "authentication"
 * one-shot handler that the routed authentication action registered. init opens the dialog and
 * saves it with AuthenticationManager, so it can be closed from elsewhere. finish maps the
 * dialog's final task code to a PluginResultBean.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationManager;

public class AuthenticationAssembler extends BaseAssembler<NormalTask> {

    private Context mContext;

    public AuthenticationAssembler(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        authentication();
    }

    @Override
    public void finish(NormalTask t) {
        // Task code 0 is reported as -13001 "cancel". Any other code, such as 4100 on success, is
        // forwarded with the task's message and no data.
        if (t.getCode() == 0) {
            OneTimeResultCallbackMap.get("authentication").onFinish(new PluginResultBean(-13001, "cancel", null));
        } else {
            OneTimeResultCallbackMap.get("authentication").onFinish(new PluginResultBean(t.getCode(), t.getMessage(), null));
        }
    }

    /**
     * 实名制
     */
    void authentication() {
        AuthenticationDialog dialog = new AuthenticationDialog(mContext);
        dialog.setAssembler(this);

        // Saving the dialog lets policyDismissAuthenticationDialog close it later, for example
        // before the phone-binding flow opens.
        AuthenticationManager.getImp().saveAuthenticationDialog(dialog);
        dialog.beginTask(new NormalTask());
    }

}
