/*
 * Validates the password-change input read from the view, submits it through
 * MsLoginApiLogic.updatePassword, and reports the outcome with toasts. Close and back both just
 * dismiss the dialog without finishing the task, and start() does nothing.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * 描述：修改密码
 */

public class ChangePasswordPresenter implements IChangePasswordContract.IChangePwdPresenter {

    private IChangePasswordContract.IChangePwdView mView;

    public ChangePasswordPresenter(@NonNull IChangePasswordContract.IChangePwdView iChangePasswordContract) {
        mView = iChangePasswordContract;
        mView.setPresenter(this);
    }


    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }

    @Override
    public void tryToBack() {
        // 关闭自身
        mView.dismissSelf();
    }

    @Override
    public void changePassword() {

        String old = mView.getOldPassword();
        String pwdFirst = mView.getPwdFirst();
        String pwdSecond = mView.getPwdSecond();

        // Both new entries must be 6 to 20 characters inclusive; the old password is only checked
        // for being non-empty. For example, a new password of 5 characters falls through to the
        // length toast in the else branch. One of 6 characters goes on to the match and
        // same-as-old checks.
        if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(pwdFirst) && !TextUtils.isEmpty(pwdSecond)
                && pwdFirst.length() >= 6 && pwdFirst.length() <= 20
                && pwdSecond.length() >= 6 && pwdSecond.length() <= 20) {

            if (!pwdFirst.equals(pwdSecond)) {
                mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_password_different")));
                return;
            }

            // This is reached only when both entries are equal, so comparing old with pwdFirst
            // covers both.
            if (old.equals(pwdFirst)) {
                mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_new_password_same_as_old_password")));
                return;
            }

            mView.showLoadingBar();


            MsLoginApiLogic.getInstance().updatePassword(old, pwdFirst, "2", new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object data) {
                    mView.closeLoadingBar();
                    mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_change_password_success")));

                    // finishTask marks the task and passes it on before dismissSelf closes this
                    // dialog. On failure, the server message is shown and the dialog stays open
                    // for another try.
                    mView.finishTask();
                    mView.dismissSelf();
                }

                @Override
                public void onFailure(int code, String msg, Object data) {
                    mView.closeLoadingBar();
                    mView.showToast(msg);
                }
            });

        } else {
            mView.showToast(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_password_length")));
        }

    }

    @Override
    public void start() {

    }
}
