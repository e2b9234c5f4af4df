/*
 * Checks the account and password fields and runs the account login request for an IAccountView.
 * The constructor registers this presenter with the view. login() shows a tip when either field is
 * empty. Otherwise it shows the loading bar and calls MsLoginApiLogic.accountLogin. Both callbacks
 * close the loading bar; success calls the view's login(), and failure shows the returned message.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * 输入账号密码显示的Presenter
 */
public class AccountPresenter implements IAccoutnContract.IAccountPresenter  {
    private IAccoutnContract.IAccountView iView;

    public AccountPresenter(@NonNull IAccoutnContract.IAccountView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void login() {
        //判断是否调用接口进行登录
        if (!TextUtils.isEmpty(iView.getAccount()) && !TextUtils.isEmpty(iView.getPwd())) {
            // Each field is read again here, so the values sent are the view's current text.
            accountLogin(iView.getAccount(),iView.getPwd());
        } else {
            iView.showTips(ResourceToolsUtils.getString(ResourceToolsUtils.getStringId("ms_sdk_login_ledou_account_check")));
        }
    }

    /**
     * 验证账号登录
     *
     * @param userName
     * @param password
     */
    private void accountLogin(String userName, String password) {
        iView.showLoadingBar();
        // The leading false is passed to accountLogin as is.
        MsLoginApiLogic.getInstance().accountLogin(false, userName, password, new MsAccountCallback() {
            @Override
            public void onSuccess(int resultCode, String data, Object obj) {
                iView.closeLoadingBar();
                iView.login();

            }

            @Override
            public void onFailure(int resultCode, String data, Object obj) {
                iView.closeLoadingBar();
                // The failure's data string is shown directly as the toast text, and the dialog
                // stays open for another try.
                iView.showTips(data);
            }
        });
    }
}
