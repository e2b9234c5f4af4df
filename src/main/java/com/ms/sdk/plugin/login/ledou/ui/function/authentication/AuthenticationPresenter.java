/*
 * Validates the form, runs the real-name call and fills the NormalTask's code and message before
 * giving it back through the view's finish, followed by dismissSelf. start runs right after the
 * dialog is shown and ends the flow early when there is no login result or the account is already
 * verified. Results: 4100 means verification succeeded, 0 means close, 4098 means back, and 4099
 * covers both early exits.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.authentication;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.utils.ToastUtils;

/**
 * AuthenticationPresenter 实名认证
 */

public class AuthenticationPresenter implements IAuthenticationContract.IAuthenticationPresenter {
    private static final String TAG = "d5g-AuthenticationPrese";
    private IAuthenticationContract.IAuthenticationView mView;
    private NormalTask mTask;

    public AuthenticationPresenter(IAuthenticationContract.IAuthenticationView view, NormalTask task) {
        mView = view;
        mTask = task;
        mView.setPresenter(this);
    }

    @Override
    public void startAuthentication() {
        String name = mView.getName();
        // The ID is uppercased before the checks and the request, e.g. "abc1x" is sent as "ABC1X";
        // the name is sent as typed.
        String idCard = mView.getIDCard().toUpperCase();
        // TextUtils.isEmpty only tests for null or zero length, so text made only of spaces passes
        // both checks.
        if (TextUtils.isEmpty(name)) {

            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_authentication_please_input_name")));
            return;
        }
        if (TextUtils.isEmpty(idCard)) {

            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_authentication_please_input_id_card")));
            return;
        }
        MSLog.i(TAG, "实名：" + " start");
        // Shown before the asynchronous call; both callbacks close it.
        mView.showLoadingBar();
        MsLoginApiLogic.getInstance().realNameAuthentication(name, idCard, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String message, Object callbackParams) {
                MSLog.i(TAG, "onSuccess: 实名认证完成");
                mView.closeLoadingBar();
                mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_authentication_finish")));
                // On success the finish string is both toasted and stored as the task message.
                // finish runs before dismissSelf.
                mTask.setCode(4100);
                mTask.setMessage(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_authentication_finish")));
                mView.finish(mTask);
                mView.dismissSelf();
            }

            @Override
            public void onFailure(int code, String message, Object callbackParams) {
                // On failure the dialog stays open with its fields intact, so the user can retry
                // after the server message is toasted.
                MSLog.e(TAG, "onFail: " + code);
                mView.closeLoadingBar();
                mView.showToast(message);
            }
        });
    }




    @Override
    public void tryToClose() {
        mTask.setCode(0);
        mTask.setMessage("press close button");
        mView.finish(mTask);
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        mTask.setCode(4098);
        mTask.setMessage("press back button");
        mView.finish(mTask);
        mView.dismissSelf();
    }

    @Override
    public void start() {

        // With no login result the flow ends with 4099 "please login first".
        MsLoginResultBean msLoginResultBean = MsLoginApiLogic.getInstance().getMsLoginResultBean();
        if (msLoginResultBean == null) {
            ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_not_logged_in"));

            mTask.setCode(4099);
            mTask.setMessage("please login first");
            mView.finish(mTask);
            mView.dismissSelf();
            return;

        }

        // An already-verified account also gets 4099 and differs only by its message. In every
        // other case start returns and the form stays open for input.
        if(MsLoginApiLogic.getInstance().isRealName(msLoginResultBean)){
            mTask.setCode(4099);
            mTask.setMessage("already certified");
            mView.finish(mTask);
            mView.dismissSelf();
            return ;
        }

    }
}
