/*
 * Pairs an account-login view, which exposes the typed account and password along with loading and
 * tip feedback, with a presenter that offers a single login action.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.account;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IAccoutnContract {
    interface IAccountView extends IMsBaseView<IAccountPresenter> {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String tips);
        void closeDialog();
        void login();
        String getAccount();
        String getPwd();
    }
    interface IAccountPresenter extends IMsBasePresenter {
        void login();
    }
}
