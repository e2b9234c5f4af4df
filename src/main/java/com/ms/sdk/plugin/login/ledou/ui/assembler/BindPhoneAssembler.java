/*
 * Builds the dialog chain for binding a phone or changing a bound phone, and interprets the code
 * each finished task reports. init picks the bind chain when the logged-in account has no phone,
 * and the change chain otherwise. Every dialog gets this assembler so it can call finish. finish
 * reports cancellation and bind success to the "phoneBindLimit" handler and shows toasts on
 * success. On code 2006 it hands the task's phone, player id and login time to
 * AlternativeAssembler.
 */
package com.ms.sdk.plugin.login.ledou.ui.assembler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.OneTimeResultCallbackMap;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone.BindConfirmPhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.bindstate.BindStateDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.newphone.NewPhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.phone.PhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;
import com.ms.sdk.utils.ToastUtils;

import java.util.ArrayDeque;

public class BindPhoneAssembler extends BaseAssembler<NormalTask> {
    private static final String TAG = "d5g-BindPhoneAssembler";
    private Context mContext;
    /**
     * Set only by the two-argument constructor; when present, its phone pre-fills the bind task.
     */
    private AlternativeBean bean;

    public BindPhoneAssembler(Context context) {
        mContext = context;
    }

    public BindPhoneAssembler(Context context, AlternativeBean alternativeBean) {
        mContext = context;
        bean = alternativeBean;
    }

    @Override
    public void init() {
        // TextUtils.isEmpty treats null and "" alike, so both start the bind chain.
        String phone = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone();
        if (TextUtils.isEmpty(phone)) {
            // 绑定手机
            bindPhone();
        } else {
            // 更改手机
            changePhone(phone);
        }
    }

    @Override
    public void finish(NormalTask t) {
        // Cancellation reports -13001 "cancel" for both bind and change. The task's phone type
        // only decides which cancel method runs afterwards.
        if (t.getCode() == 0) {
            OneTimeResultCallbackMap.get("phoneBindLimit").onFinish(new PluginResultBean(-13001, "cancel", null));
            if ("bind".equals(t.getPhoneType())) {
                bindCancel();
            } else {
                changeCancel();
            }
        } else if (t.getCode() == 2006) {// 切换PID
            bindPhoneAlternative(t);
        } else if (t.getCode() == 1) {
        } else if (t.getCode() == 4099) {

        } else if (t.getCode() == 4100) {
            // Only a bind reports 4100 to the handler. A successful change just shows a toast, so
            // the caller's "phoneBindLimit" handler gets nothing for it.
            if ("bind".equals(t.getPhoneType())) {
                // 绑定
                OneTimeResultCallbackMap.get("phoneBindLimit").onFinish(new PluginResultBean(t.getCode(), t.getMessage(), null));
                bindSuccess();
            } else {
                // 更改
                changeSuccess();
            }
        }
    }

    private void changeSuccess() {
        Log.i(TAG, "changeSuccess: ");
        ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_bind_change_success"));
    }

    private void changeCancel() {
        MSLog.i(TAG, "changeCancel: ");
    }

    private void bindSuccess() {
        MSLog.i(TAG, "bindSuccess: ");
        ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_bind_success"));
    }

    private void bindCancel() {
        MSLog.i(TAG, "bindCancel: ");
    }

    /**
     * 绑定手机
     */
    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_show")
    void bindPhone() {

        // Two-step chain: phone entry moves forward to verification, and verification can step
        // back to phone entry.
        PhoneDialog   phoneDialog        = new PhoneDialog(mContext); // 输入手机号
        VerificationDialog verificationDialog = new VerificationDialog(mContext); // 输入验证码

        phoneDialog.setNextDialog(verificationDialog);

        phoneDialog.setAssembler(this);

        verificationDialog.setLastDialog(phoneDialog);
        verificationDialog.setAssembler(this);

        NormalTask task = new NormalTask();
        // finish checks for "bind". The change task leaves the phone type unset, so its results
        // take finish's change branches.
        task.setPhoneType("bind");

        if (bean != null) {
            task.setPhone(bean.getPhone());
        }

        phoneDialog.beginTask(task);
    }

    /**
     * 更换手机
     */
    @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_show")
    void changePhone(String phone) {

        new ArrayDeque<>();

        // Five-step chain in which each dialog links to its neighbours: bind state, confirm
        // current phone, verify it, enter new phone, verify new phone. The first has no previous
        // dialog and the last has no next.
        BindStateDialog          bindStateDialog               = new BindStateDialog(mContext); // 绑定状态
        BindConfirmPhoneDialog   confirmPhoneDialog            = new BindConfirmPhoneDialog(mContext); // 确认绑定手机号
        VerificationDialog firstVerificationDialog      = new VerificationDialog(mContext); // 验证绑定手机
        NewPhoneDialog     newPhoneDialog               = new NewPhoneDialog(mContext); // 输入新手机
        VerificationDialog secondVerificationDialog     = new VerificationDialog(mContext); // 验证新手机

        bindStateDialog.setNextDialog(confirmPhoneDialog);
        bindStateDialog.setAssembler(this);

        confirmPhoneDialog.setLastDialog(bindStateDialog);
        confirmPhoneDialog.setNextDialog(firstVerificationDialog);
        confirmPhoneDialog.setAssembler(this);

        firstVerificationDialog.setLastDialog(confirmPhoneDialog);
        firstVerificationDialog.setNextDialog(newPhoneDialog);
        firstVerificationDialog.setAssembler(this);

        newPhoneDialog.setLastDialog(firstVerificationDialog);
        newPhoneDialog.setNextDialog(secondVerificationDialog);
        newPhoneDialog.setAssembler(this);

        secondVerificationDialog.setLastDialog(newPhoneDialog);
        secondVerificationDialog.setAssembler(this);

        NormalTask task = new NormalTask();
        // The change flow starts with the phone already bound to the account.
        task.setPhone(phone);

        bindStateDialog.beginTask(task);
    }

    /**
     * 切换PID
     */
    @NormalReport(eventId = "mssdk_phoneBind", eventParam = "phoneBind_selectPID_show")
    void bindPhoneAlternative(NormalTask tempNormalTask) {
        MSLog.d(TAG, "bindPhoneAlternative");
        // A local AlternativeBean shadows the field; it is filled from the finished task for
        // AlternativeAssembler.
        AlternativeBean bean = new AlternativeBean();
        bean.setPhone(tempNormalTask.getPhone());
        bean.setPid(tempNormalTask.getPlayerId());
        bean.setTime(tempNormalTask.getLoginTime());
        AlternativeAssembler assembler = new AlternativeAssembler(mContext, bean);
        assembler.init();
    }
}
