/*
 * Builds a two-step dialog chain, the choice dialog followed by the verification dialog, with both
 * pointing back to this assembler. It seeds the chain with the phone, player id and time taken
 * from the AlternativeBean. When either dialog ends the chain, finish maps the task's code and
 * phone purpose to a single result, delivered through the "phoneBindLimit" one-time callback.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.alternative.AlternativeDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;
import com.ms.sdk.plugin.login.ledou.util.CallBackUtil;
import com.ms.sdk.utils.ToastUtils;

/**
 * 手机号已绑定了另一个帐号: AlternativeDialog 选择找回原帐号或绑定到当前帐号, 再输入验证码.
 * 结果报到 "phoneBindLimit": 找回原帐号 (验证码登录原帐号) 为 17, 绑定成功为 4100, 关闭为 -13001.
 */
public class AlternativeAssembler extends BaseAssembler<NormalTask> {

    private static final String TAG = "d5g-AlternativeAssembler";
    private Context mContext;
    private AlternativeBean bean;

    public AlternativeAssembler(Context context, AlternativeBean bean) {
        mContext = context;
        this.bean = bean;
    }

    @Override
    public void init() {
        AlternativeDialog alternativeDialog = new AlternativeDialog(mContext);
        VerificationDialog verificationDialog = new VerificationDialog(mContext);
        // The links run both ways, so going back from verification returns to the choice dialog;
        // each dialog needs the assembler so it can report to finish.
        alternativeDialog.setNextDialog(verificationDialog);
        alternativeDialog.setAssembler(this);
        verificationDialog.setLastDialog(alternativeDialog);
        verificationDialog.setAssembler(this);

        NormalTask task = new NormalTask();
        task.setPhone(bean.getPhone());
        task.setPlayerId(bean.getPid());
        task.setLoginTime(bean.getTime());
        // Only the first dialog is shown here; the verification dialog appears when the choice
        // dialog steps forward.
        alternativeDialog.beginTask(task);
    }

    @Override
    public void finish(NormalTask task) {
        MSLog.i(TAG, "finish: " + task.getCode() + " " + task.getPhoneType());
        // Checked in order: code 0 (closed) wins over the phone purpose, then 4100, then
        // "login_retrieve"; any other combination, e.g. code 1 with purpose "bind", reports
        // nothing.
        if (task.getCode() == 0) {
            OneTimeResultCallbackMap.get("phoneBindLimit").onFinish(new PluginResultBean(-13001, "cancel", null));
        } else if (task.getCode() == 4100) {
            OneTimeResultCallbackMap.get("phoneBindLimit").onFinish(new PluginResultBean(4100, task.getMessage(), null));
        } else if ("login_retrieve".equals(task.getPhoneType())) {
            // 验证码登录该手机号的原帐号
            MsLoginApiLogic.getInstance().phoneLogin(false, task.getPhone(), task.getVerification(), new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    // The success data is cast to MsLoginResultBean and converted to JSON for the
                    // caller.
                    OneTimeResultCallbackMap.get("phoneBindLimit").onFinish(
                            new PluginResultBean(17, msg, CallBackUtil.loginResultToJson((MsLoginResultBean) data)));
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    // A failure both shows the server message as a toast and forwards the server
                    // code unchanged.
                    ToastUtils.showShort(msg);
                    OneTimeResultCallbackMap.get("phoneBindLimit").onFinish(new PluginResultBean(code, msg, null));
                }
            });
        }
    }
}
