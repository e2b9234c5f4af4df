/*
 * Drives a verification-code dialog. It resends codes, and when the user submits one it picks a
 * server call from the task's code and phone type, then tells the view what to show next. All
 * state lives in the NormalTask given at construction. Each path reads that task's phone, new
 * phone and stored code, and some write a new task code or verification back before passing the
 * task to the view's next dialog. Each submit path that calls the server shows the loading bar
 * first, closes it on either outcome and clears the typed code on failure.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.utils.ToastUtils;

/**
 * 验证码的presenter层
 *
 */

public class VerificationPresenter implements IVerificationContract.IVerificationPresenter {

    private static final String TAG = "d5g-VerificationPresenter";
    private Context mContext;

    /**
     * Shared task that carries the phone numbers, the stored code and the routing code between
     * dialogs; every request here reads it, and results are written back to it.
     */
    NormalTask mTask;//保存task
    IVerificationContract.IVerificationView mView;//view

    private static String sOldPhoneNumber;
    private static String sOldVerificationCode;


    /** constructor start***/
    public VerificationPresenter(Context context, @NonNull IVerificationContract.IVerificationView verificationView, NormalTask normalTask) {
        mContext = context;
        mView = verificationView;
        mTask = normalTask;
        // Gives the view a reference back to this presenter; mView must already be assigned
        // because the call goes through it.
        mView.setPresenter(this);
    }
    /** constructor end***/

    /** interface start ***/


    /**
     * 重新发送验证码
     */
    @Override
    public void reSendCode(NormalTask task) {

        // The request is chosen by the stored task's phone type. Login and resetpasswd send
        // without a token; every other type, null included, sends the request that needs a token.
        // The task sent is mTask, not the argument.
        String type = mTask.getPhoneType();
        if("login".equals(type)||"resetpasswd".equals(type)) {//登陆或者重设密码
            MsLoginApiLogic.getInstance().sendVerificationCodeWithoutToken(mTask, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    MSLog.i(TAG,  "onSuccess: ");

                    // The countdown restarts after every send. A failure also shows a long toast;
                    // the countdown's end restores the resend label.
                    mView.updateCountDown();
                }

                @Override
                public void onFailure(int code, String msg, Object errMsgBean) {
                    MSLog.e(TAG, "onFailure: ");
                    ToastUtils.showLong(msg);
                    mView.updateCountDown();
                }
            });

        }else {
            MsLoginApiLogic.getInstance().sendVerificationCodeNeedToken(mTask, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    MSLog.i(TAG,  "onSuccess: ");

                    mView.updateCountDown();
                }

                @Override
                public void onFailure(int code, String msg, Object errMsgBean) {
                    MSLog.e(TAG, "onFailure: ");
                    ToastUtils.showLong(msg);
                    mView.updateCountDown();
                }
            });
        }
    }

    /**
     * 检查code
     * @param code
     */
    @Override
    public void checkCode(String code) {

        // Task code 10 is tested before any phone type, so such a task always takes the rebind
        // path whatever its type. The type comparisons are null-safe, so a null type falls through
        // to the last branch.
        if(10 == mTask.getCode()){
            bindReplacePhoneToServer(mTask.getPhone(), code);

        }else if("check_bind".equals(mTask.getPhoneType())||"replace".equals(mTask.getPhoneType())){
            checkCodeToServer(code);

        } else if("bind".equals(mTask.getPhoneType())){  //发送绑定请求到服务器
            bindPhoneToServer(code);

        } else if("resetpasswd".equals(mTask.getPhoneType())) {//修改密码
            // Stores the code on the task before the request, so the next dialog receives it with
            // the task.
            mTask.setVerification(code);
            resetPwd(code);
        } else if("login".equals(mTask.getPhoneType())) {//手机登陆
            phoneLogin(code);
        } else {
            // Any other phone type makes no request here: the code is kept on the task, the task
            // code is set to 1, and the next dialog takes it from there.
            mTask.setCode(1);
            mTask.setVerification(code);
            mView.closeDialog();
            mView.showNextDialog(mTask);
        }
    }
    /** interface end ***/

    /**
     * 绑定手机-向服务器请求绑定手机
     */
    private void bindPhoneToServer(String code) {
        MSLog.i(TAG,  "bindPhoneToServer: ");
        mView.showLoadingBar();
        // Binds the task's phone with the typed code. On success the task code becomes 4100 and
        // the view finishes with the task before this dialog closes.
        MsLoginApiLogic.getInstance().bindPhone(mTask.getPhone(), code, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                MSLog.i(TAG,  "onSuccess: ");
                mView.closeLoadingBar();
                ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_bind_success"));
                mTask.setCode(4100);//进入已绑定界面
                mView.finish(mTask);
                mView.closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object result) {
                MSLog.i(TAG,  "onFailure: ");
                mView.closeLoadingBar();
                mView.cleanCode();
                // Failures go through handlingError, so code 2014 moves on to the bind-failure
                // screen while other codes only show the message.
                handlingError(code, msg);
            }
        });
    }

    /**
     * 一键换绑 -需要解绑原来绑定的手机号
     */
    private void bindReplacePhoneToServer(final String newPhone,final String code) {
        MSLog.i(TAG,  "bindReplacePhoneToServer: ");
        mView.showLoadingBar();
        // The phone bound is mTask's phone, the same value checkCode passed in as newPhone.
        MsLoginApiLogic.getInstance().bindPhone(mTask.getPhone(), code, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                MSLog.i(TAG,  "onSuccess: ");
                mView.closeLoadingBar();
                ToastUtils.showShort(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_bind_success"));

                // 删除旧手机缓存用户
                String ledouPlayerId = MsLoginApiLogic.getInstance().getMsLoginResultBean().getPlayer().getPlayerId();
                // Once the bind succeeds, the cached user for that phone and the current player's
                // id is removed; this requires a login result with a player to be present.
                MsLoginApiLogic.getInstance().deleteUserByPhoneAndPlayerId(newPhone, ledouPlayerId);

                mTask.setCode(4100);//进入已绑定界面
                mView.finish(mTask);
                mView.closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object result) {
                MSLog.i(TAG,  "onFailure: ");
                mView.closeLoadingBar();
                mView.cleanCode();
                // Unlike bindPhoneToServer, failures here skip handlingError, so code 2014 only
                // shows its message.
                mView.showTips(msg);

            }
        });
    }

    /**
     * verification with the phone and the verificationCode to server
     */
    private void checkCodeToServer(final String code) {
        mView.showLoadingBar();
        // Both values are read before any request. phone is the number already on the task, and
        // verificationCode is whatever code the task already holds, which the else branch below
        // stores for that phone.
        final String phone = mTask.getPhone();
        final String verificationCode = mTask.getVerification();

        final String newPhone = mTask.getNewPhone();
        // A non-empty new phone means a change of number: the typed code belongs to the new phone
        // and is checked first, then changeBindPhone gets both numbers and both codes. Without a
        // new phone, the typed code is checked against the current phone.
        if(!TextUtils.isEmpty(newPhone)) {
            // 验证码获取完成后，由于是要修改手机号需要验证新手机号
            MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(newPhone, code, new MsAccountCallback() {
                // The status parameter is named resultCode so that code below still refers to the
                // typed verification code sent to changeBindPhone.
                @Override
                public void onSuccess(int resultCode, String msg, Object result) {
                    MSLog.i(TAG,  "验证码获取完成后，新手机号验证");
                    MsLoginApiLogic.getInstance().changeBindPhone(newPhone, code, phone, verificationCode, new MsAccountCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object result) {
                            MSLog.i(TAG,  "验证码获取完成后，新手机号验证成功");
                            mView.closeLoadingBar();
                            mTask.setCode(4100);
                            mView.showNextDialog(mTask);
                            mView.closeDialog();
                        }

                        @Override
                        public void onFailure(int code, String msg, Object result) {
                            MSLog.i(TAG,  "验证码获取完成后，新手机号验证失败");
                            mView.closeLoadingBar();
                            mView.cleanCode();
                            // Any exception raised while handling the error is logged and not
                            // thrown out of the callback.
                            try {
                                handlingError(code, msg);
                            }catch (Exception e){
                                MSLog.e(TAG, "验证码返回信息解析失败", e);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg, Object result) {
                    MSLog.i(TAG,  "验证码获取完成后，新手机号失败");
                    mView.closeLoadingBar();
                    mView.cleanCode();
                    mView.showTips(msg);
                }
            });

        }else {

            MSLog.i(TAG,  "验证码获取完成后，旧手机号验证");
            // Stored before the check, so the task passed to the next dialog carries this code;
            // the new-phone branch above sends a task's stored code as the old phone's code.
            mTask.setVerification(code);

            MsLoginApiLogic.getInstance().checkVerificationCodeNeedToken(phone, code, new MsAccountCallback() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    MSLog.i(TAG,  "验证码获取完成后，旧手机号成功");
                    mView.closeLoadingBar();
                    mTask.setCode(4100);
                    mView.showNextDialog(mTask);
                    mView.closeDialog();
                }

                @Override
                public void onFailure(int code, String msg, Object result) {
                    MSLog.i(TAG,  "验证码获取完成后，旧手机号失败");
                    mView.closeLoadingBar();
                    mView.cleanCode();
                    mView.showTips(msg);
                }
            });
        }

    }

    /**
     * 重设密码
     * @param code
     */
    private void resetPwd(String code) {
        MSLog.i(TAG,  "resetPwd: ");
        mView.showLoadingBar();
        // Only checks the code, without a token. The task already holds the code from checkCode
        // and keeps its task code when it is passed to the next dialog.
        MsLoginApiLogic.getInstance().checkVerificationCodeWithoutToken(mTask.getPhone(), code, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                MSLog.i(TAG,  "onSuccess: ");
                mView.closeLoadingBar();
                mView.closeDialog();
                mView.showNextDialog(mTask);
            }

            @Override
            public void onFailure(int code, String msg, Object result) {
                MSLog.i(TAG,  "onFailure: ");
                mView.closeLoadingBar();
                mView.cleanCode();
                mView.showTips(msg);

            }
        });
    }

    /**
     * 手机号登陆
     * @param checkCode
     */
    private void phoneLogin(String checkCode) {
        mView.showLoadingBar();
        // Success only closes the dialog; nothing is written to the task.
        MsLoginApiLogic.getInstance().phoneLogin(false, mTask.getPhone(), checkCode, new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                mView.closeLoadingBar();
                mView.closeDialog();
            }

            @Override
            public void onFailure(int code, String msg, Object result) {
                mView.closeLoadingBar();
                mView.cleanCode();
                mView.showTips(msg);

            }
        });
    }

    /**
     * 错误异常处理
     * @param code
     * @param msg
     */
    private void handlingError(int code, String msg){
        // The message is shown for every code. Code 2014 also sets task code 4099 and moves to the
        // next dialog, while 2013 and all other codes stop at the message.
        mView.showTips(msg);
        if (code == 2014){//该手机号已绑定了帐号，跳转到绑定失败界面
            mTask.setCode(4099);
            mView.showNextDialog(mTask);
            mView.closeDialog();

        }else if(code == 2013){//该帐号已绑定了手机号

        }
    }


    @Override
    public void start() {
        // start acts only on task code 4098: it closes this dialog and returns the view to the
        // previous one. Any other code leaves the dialog as it is.
        if (mTask.getCode() == 4098) {//从点击返回键处跳转过来的。直接关闭dialog
            MSLog.i(TAG,  "start: mTask.getCode() == TAST_CODE_BACK");
            mView.closeDialog();
            mView.returnToLast(mTask);
            return;
        }

    }


}
