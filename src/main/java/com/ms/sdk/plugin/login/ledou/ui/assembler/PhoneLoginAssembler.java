/*
 * Opens the main login dialog, linked forward to a verification dialog, and reports a cancelled
 * login to the "login" one-shot handler. The isExternal flag is true for the one-argument
 * constructor, and it marks the starting task with code 13. finish reports only task code 0, as
 * -13001 "cancel"; other codes produce no report from this class.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.main.MainDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;

public class PhoneLoginAssembler extends BaseAssembler<NormalTask> {
    private final static String TAG = "d5g-PhoneLoginAssembler";

    private PhoneLoginAssembler assembler;

    private Boolean isExternal;

    public PhoneLoginAssembler getAssembler() {
        return assembler;
    }

    public void setAssembler(PhoneLoginAssembler assembler) {
        this.assembler = assembler;
    }

    public PhoneLoginAssembler(Context context) {
        this.context = context;
        this.isExternal = true;
    }

    public PhoneLoginAssembler(Context context, boolean isExternal) {
        this.context = context;
        this.isExternal = isExternal;
    }

    @Override
    public void init() {
        MainDialog main = new MainDialog(this.context);
        VerificationDialog verification = new VerificationDialog(this.context);
        main.setNextDialog(verification);

        verification.setLastDialog(main);

        main.setAssembler(this);
        NormalTask task = new NormalTask();
		// Both constructors set isExternal, so unboxing it here gets a value. With false, the
		// task's code is left as NormalTask creates it.
		if(isExternal) {
			task.setCode(13);
		}
        main.beginTask(task);

        verification.setAssembler(this);
    }

    @Override
    public void finish(NormalTask t) {
        // Code 0 means the user left the login dialogs and is reported as -13001 "cancel" through
        // the "login" handler.
        if (t.getCode() == 0) {
            OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-13001, "cancel", null));
        } else {
            t.getCode();
        }
    }

    private Context context;
}
