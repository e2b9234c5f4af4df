/*
 * Validates the new number and asks the server whether it already belongs to an account. Only when
 * it does not is the number recorded on the shared NormalTask and a verification code requested
 * before the flow advances. The task is changed in place and handed to the view, which passes it
 * to the next or the previous dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.QueryIsBoundBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.utils.ToastUtils;

public class NewPhonePresenter implements INewPhoneContract.INewPhonePresenter {

    private static final String TAG = "d5g-NewPhonePresenter";
    private INewPhoneContract.INewPhoneView mView;
    private NormalTask mTask;

    /**
     * Registers itself with the view here, so the view can forward clicks as soon as construction
     * returns.
     */
    public NewPhonePresenter(Context context, @NonNull INewPhoneContract.INewPhoneView mView, NormalTask task) {
        this.mView = mView;
        this.mTask = task;
        mView.setPresenter(this);
    }

    @Override
    public void next() {
        final String newNumber = mView.getPhone();
        // Requires 11 characters starting with "1". "13800000000" passes, while "23800000000" or a
        // 10-digit entry shows the check toast and sends no request.
        if (newNumber.length() != 11 || !newNumber.startsWith("1")) {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_phone_check")));
            return;
        }
        mView.showLoadingBar();

        MsLoginApiLogic.getInstance().queryIsBoundByPhone(newNumber, new MsAccountCallback<QueryIsBoundBean>() {
            @Override
            public void onSuccess(int code, String msg, QueryIsBoundBean bean) {
                mView.closeLoadingBar();
                // 新号码未被绑定时才继续换绑，否则提示
                if (bean.getPlayerId() <= 0) {
                    bindNewPhone();
                } else {
                    // The bound case only shows a tip; the loading bar is already closed and the
                    // dialog stays open for another number.
                    ToastUtils.showLong(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_change_phone_tips")));
                }

            }

            @Override
            public void onFailure(int code, String msg, Object bean) {
                MSLog.e(TAG, "onFail: ");
                mView.closeLoadingBar();
                ToastUtils.showLong(msg);
            }
        });

    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();

        mTask.setCode(0);
        mView.finishTask(mTask);
    }

    @Override
    public void tryToBack() {
        mView.dismissSelf();
        // Clearing newPhone means start() will not restore this input if the dialog is opened
        // again with this task; code 4098 goes back with it.
        mTask.setNewPhone(null);

        mTask.setCode(4098);
        mView.returnLastDialog(mTask);
    }

    @Override
    public void start() {
        String umidPhone = mTask.getPhone();
        String start = ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_current_phone_hint_start"));
        String end = ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_current_phone_hint_end"));
        // The hint puts the start text and the formatted old number on the first line and the end
        // text on the second.
        mView.showOldPhoneHint(start + PhoneNumberFormatUtil.format(umidPhone) + "\n" + end);

        String newPhone = mTask.getNewPhone();
        // A number kept on the task from an earlier pass is put back into the input.
        if (!TextUtils.isEmpty(newPhone)) {
            mView.showInputValue(newPhone);
        }
    }

    private void bindNewPhone() {
        // Code, new number and the phone type "replace" are written to the task before the
        // request, which receives the task itself.
        mTask.setCode(4097);
        mTask.setNewPhone(mView.getPhone());
        mTask.setPhoneType("replace");

        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                MSLog.i(TAG, "onSuccess: ");
                mView.finish(mTask);
            }

            @Override
            public void onFailure(int code, String msg, Object bean) {
                // On failure the task keeps these values, but the dialog stays open with only a
                // toast.
                MSLog.e(TAG, "onFail: ");
                ToastUtils.showLong(msg);
            }
        });
    }
}
