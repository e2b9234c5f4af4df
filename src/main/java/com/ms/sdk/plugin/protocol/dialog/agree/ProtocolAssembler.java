/*
 * Builds the two-step consent flow and turns its outcome into a plugin result. init creates a
 * ProtocolDialog and a ProtocolConfirmDialog, links them as next and last, gives both this
 * assembler and starts the first one with a fresh NormalTask. Whichever dialog ends the flow sets
 * a TaskId code on that shared task and calls finish. finish then reports a close, or on
 * confirmation saves all three consent flags as agreed before reporting success to the callback
 * registered under "protocol".
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.content.Context;

import com.ms.sdk.plugin.protocol.MsProtocolLogic;
import com.ms.sdk.plugin.protocol.dialog.PConsts;
import com.ms.sdk.plugin.protocol.dialog.base.BaseAssembler;
import com.ms.sdk.plugin.protocol.dialog.base.NormalTask;
import com.ms.sdk.plugin.protocol.dialog.helper.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.protocol.dialog.helper.PluginResultBean;

import java.util.HashMap;

/**
 * 协议管家
 */
public class ProtocolAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-ProtocolAssembler";

    private Context context;

    public ProtocolAssembler(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        // 初始化所有页面实例
        NormalTask normalTask = new NormalTask();
        // 1.协议页面
        ProtocolDialog p = new ProtocolDialog(context);
        // 2.二次确认页面
        ProtocolConfirmDialog pc = new ProtocolConfirmDialog(context);

        // Linking both ways gives the dialogs' safeNext and safeLast calls a page to step forward
        // to and a page to return to.
        p.setNextDialog(pc);
        pc.setLastDialog(p);

        p.setAssembler(this);
        pc.setAssembler(this);
        // Only the first dialog is started here; the confirm dialog is reached through the link
        // set above.
        p.beginTask(normalTask);
    }

    @Override
    public void finish(NormalTask task) {
        // Code 0 reports result -2 "close" with no data; a code other than 0 or 12 matches neither
        // branch and reports nothing.
        if (task.getCode() ==  PConsts.TaskId.TASK_CODE_CLOSE) {
            OneTimeResultCallbackMap.get("protocol").onFinish(new PluginResultBean(-2,"close",null));
        } else if(task.getCode() ==  PConsts.TaskId.TASK_CODE_CONFIRM_FINISH) {
            // 默认全部协议通过
            HashMap<String, String> agreementStatusList = new HashMap<>();
            // Keys 1, 2 and 3 are each stored with the value "1", marking every tracked agreement
            // as accepted before the success result 1 "agree" goes out.
            agreementStatusList.put(String.valueOf(1),"1");
            agreementStatusList.put(String.valueOf(2),"1");
            agreementStatusList.put(String.valueOf(3),"1");
            MsProtocolLogic.get().saveProtocolStatus(agreementStatusList);
            OneTimeResultCallbackMap.get("protocol").onFinish(new PluginResultBean(1,"agree",null));
        }
    }
}
