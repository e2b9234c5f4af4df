/*
 * Shows the username login dialog and turns a cancelled task into a failed login result. init and
 * startUserlogin each build a fresh AccountDialog, point it back at this assembler and begin a
 * NormalTask, the second with login type 16. The dialog later hands the task back through finish.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.account.AccountDialog;

public class UsernameLoginAssembler extends BaseAssembler<NormalTask>{

    private static final String TAG = "d5g-HelpAssembler";

    private Context context;
    private AccountDialog accountDialog;

    public UsernameLoginAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        accountDialog = new AccountDialog(context);
        accountDialog.setAssembler(this);
        accountDialog.beginTask(new NormalTask());
    }

    public void startUserlogin(){
        accountDialog = new AccountDialog(context);
        accountDialog.setAssembler(this);
        NormalTask task = new NormalTask();
        task.setUserNameLoginType(16);
        accountDialog.beginTask(task);
    }

    @Override
    public void finish(NormalTask task) {
        // 为取消
        if(task.getCode() == 0){
            // Code 0 counts as cancel: the "login" one-time callback gets -13001 with message
            // "cancel", and then only the most recently built dialog is dismissed.
            OneTimeResultCallbackMap.get("login").onFinish(new PluginResultBean(-13001, "cancel", null));
            accountDialog.dismiss();
        }
        task.getCode();
    }
}
