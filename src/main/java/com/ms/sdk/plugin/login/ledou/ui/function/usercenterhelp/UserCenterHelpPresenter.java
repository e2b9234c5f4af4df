/*
 * start shows the loading bar and asks MsLoginApiLogic for the help html. On either answer it
 * closes the bar first, then hands the html to the WebView or shows the server message as a toast.
 * The constructor registers itself with the view, so creating the presenter is enough to wire the
 * pair; start must then be called to load content.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.MsLoginApiLogic;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

/**
 * 帮助页: 从服务端取帮助的 html 交给 WebView.
 */
public class UserCenterHelpPresenter implements IUserCenterHelpContract.IUserCenterHelpPresenter {

    private static final String TAG = "d5g-UserCenterHelpPresenter";
    private IUserCenterHelpContract.IUserCenterHelpView mView;

    public UserCenterHelpPresenter(IUserCenterHelpContract.IUserCenterHelpView view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.showLoadingBar();
        MsLoginApiLogic.getInstance().userCenterHelp(new MsAccountCallback() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                MSLog.i(TAG, "userCenterHelp onSuccess");
                mView.closeLoadingBar();
                // The success payload is cast to String and used as the page html.
                mView.setWebViewHtmlValue((String) data);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                MSLog.i(TAG, "userCenterHelp onFailure: " + code + " " + msg);
                mView.closeLoadingBar();
                mView.showToast(msg);
            }
        });
    }

    @Override
    public void tryToClose() {
        mView.dismissSelf();
    }
}
