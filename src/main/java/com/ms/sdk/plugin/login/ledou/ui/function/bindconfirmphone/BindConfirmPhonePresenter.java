/*
 * Presenter for the bound-phone confirmation dialog. It fills in the current bound number and asks
 * the login API to send a verification code. It then moves the shared NormalTask on to the next
 * dialog, back to the previous one, or to completion. The constructor registers it with the view,
 * so the view must be ready to accept setPresenter when the presenter is built.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import android.content.Context;

import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsPhoneCodeCallback;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.utils.PhoneUtils;

public class BindConfirmPhonePresenter implements IBindConfirmPhoneContract.IConfirmPhonePresenter {
    private final static String TAG = "d5g-AuthenticationPrese";
    /**
     * 当前Activity的Context 用于弹窗、loading和Toast等
     */
    private Context mContext;
    IBindConfirmPhoneContract.IConfirmPhoneView mView;
    NormalTask mTask;


    public BindConfirmPhonePresenter(Context context, IBindConfirmPhoneContract.IConfirmPhoneView confirmPhoneView, NormalTask task) {
        mContext = context;
        mView = confirmPhoneView;
        mView.setPresenter(this);
        mTask = task;
    }

    @Override
    @NormalReport(eventId = "mssdk_phoneChange", eventParam = "phoneChange_verSMS_tap")
    public void getVerification() {

        mView.showLoadingBar();
        // The code and phone type are set on the task before the request, so the same task object,
        // later passed to showNextDialog, still carries them.
        mTask.setCode(4097);

        mTask.setPhoneType("check_bind");
        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsPhoneCodeCallback() {

            @Override
            public void onSuccess(int code, String message, Object data, String retCode) {

                // Both callbacks close the loading bar; only failure shows the returned message,
                // and this dialog stays open. On success the code goes on to the verification
                // dialog of the bound phone.
                mView.closeLoadingBar();
                mView.dismissSelf();
                mView.showNextDialog(mTask);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                mView.closeLoadingBar();
                mView.showToast(msg);
            }

        });

    }

    @Override
    public void tryToClose() {
        // Code 0 is written before finishTask so that the finished task carries it. The dialog is
        // dismissed only afterwards.
        mTask.setCode(0);
        mView.finishTask(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        // 返回上一个弹窗
        mView.returnLastDialog(mTask);
        mView.dismissSelf();
    }

    @Override
    public void call(String phone) {
        PhoneUtils.dial(phone);
    }

    @Override
    public void start() {
        // The number comes from the stored login result and is passed through
        // PhoneNumberFormatUtil before it is shown.
        String phone = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPhone();
        mView.setPhoneNumber(PhoneNumberFormatUtil.format(phone));
    }
}
