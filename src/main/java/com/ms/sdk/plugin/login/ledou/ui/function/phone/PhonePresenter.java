/*
 * Checks the entered phone number, stores it on the shared NormalTask, asks the server whether the
 * number is bound to a player and then branches on the task's phone type. For "resetpasswd", a
 * bound number gets a verification code sent without a token. For any other type, an unbound
 * number gets a code sent with a token, while a bound number starts the alternative flow with that
 * player's id and last login time. A successful send copies the result code onto the task and
 * moves the view to the next step.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.bean.AlternativeBean;
import com.ms.sdk.plugin.login.ledou.bean.QueryIsBoundBean;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AlternativeAssembler;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.utils.ToastUtils;

public class PhonePresenter implements IPhoneContract.IPhonePresenter {

    private static final String TAG = "d5g-PhonePresenter";
    private IPhoneContract.IPhoneView iView;
    private NormalTask mTask;
    /**
     * Kept for AlternativeAssembler; PhoneDialog passes its Activity here.
     */
    private Context mContext;

    public PhonePresenter(Context context, @NonNull IPhoneContract.IPhoneView iView, NormalTask task) {
        this.mContext = context;
        this.iView = iView;
        this.mTask = task;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        // Only the "bind" type hides back; every other type keeps it.
        if ("bind".equals(mTask.getPhoneType())) {
            iView.hindBackButton();
        }
    }

    @Override
    public void next() {
        String input = iView.getPhone();
        // Invalid input shows the check toast and stops before the task is changed or any request
        // is made.
        if (!PhoneNumberFormatUtil.isPhone(input)) {
            iView.showTips(ApplicationCache.get().getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_phone_check")));
            return;
        }

        // The number is stored before any request, since the send calls receive the task rather
        // than the number.
        mTask.setPhone(input);
        iView.showLoadingBar();
        // 重置密码：手机号已绑定才发送验证码；其他：未绑定则发送验证码绑定，已绑定则进入备选流程

        if ("resetpasswd".equals(mTask.getPhoneType())) {
            MsLoginApiLogic.getInstance().queryIsBoundByPhone(input, new MsAccountCallback<QueryIsBoundBean>() {
                @Override
                public void onSuccess(int code, String msg, QueryIsBoundBean bean) {
                    iView.closeLoadingBar();
                    // For a password reset, an unbound number only gets a tip; the loading bar is
                    // closed and the dialog stays open.
                    if (bean.getPlayerId() <= 0) {
                        ToastUtils.showLong(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_reset_pwd_phone")));
                    } else {
                        MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(mTask, new MsAccountCallback() {
                            @Override
                            public void onSuccess(int code, String msg, Object bean) {
                                iView.closeLoadingBar();
                                // The server's code replaces the task's code before the task moves
                                // on.
                                mTask.setCode(code);
                                iView.gotoNextStep(mTask);
                            }

                            @Override
                            public void onFailure(int code, String msg, Object bean) {
                                MSLog.e(TAG, "onFail: ");
                                iView.closeLoadingBar();
                                ToastUtils.showLong(msg);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String msg, Object bean) {
                    MSLog.e(TAG, "onFail: ");
                    iView.closeLoadingBar();
                    ToastUtils.showLong(msg);
                }
            });
        } else {
            MsLoginApiLogic.getInstance().queryIsBoundByPhone(input, new MsAccountCallback<QueryIsBoundBean>() {
                @Override
                public void onSuccess(int code, String msg, QueryIsBoundBean bean) {
                    iView.closeLoadingBar();
                    long playerId = bean.getPlayerId();
                    if (playerId <= 0) {
                        bindNewPhone();
                    } else {
                        // The player id is kept as a string on the task and read back by
                        // bindPhoneAlternative together with the last login time.
                        mTask.setPlayerId(String.valueOf(playerId));
                        mTask.setLoginTime(bean.getLastLoginTime());

                        // The bound case leaves through a new AlternativeAssembler and closes this
                        // dialog, rather than calling gotoNextStep.
                        bindPhoneAlternative(mTask);
                        iView.closeLoadingBar();
                        iView.closeDialog();
                    }
                }

                @Override
                public void onFailure(int code, String msg, Object bean) {
                    MSLog.e(TAG, "onFail: ");
                    iView.closeLoadingBar();
                    ToastUtils.showLong(msg);
                }
            });
        }
    }

    private void bindNewPhone() {
        // This is the same token-based send as in the new-phone flow, but the task's code comes
        // from the server response instead of a fixed value.
        MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object bean) {
                MSLog.i(TAG, "onSuccess: ");
                iView.closeLoadingBar();
                mTask.setCode(code);
                iView.gotoNextStep(mTask);
            }

            @Override
            public void onFailure(int code, String msg, Object bean) {
                MSLog.e(TAG, "onFail: ");
                iView.closeLoadingBar();
                ToastUtils.showLong(msg);
            }
        });
    }


    @Override
    public NormalTask getTask() {
        return mTask;
    }

    private void bindPhoneAlternative(NormalTask task) {
        MSLog.d(TAG, "bindPhoneAlternative");
        // The bean gets the phone, player id and login time just written in next(), and the
        // assembler is built with the stored context.
        AlternativeBean bean = new AlternativeBean();
        bean.setPhone(task.getPhone());
        bean.setPid(task.getPlayerId());
        bean.setTime(task.getLoginTime());
        new AlternativeAssembler(mContext, bean).init();
    }

}
