/*
 * Defines the two halves of the phone login screen. The view shows loading, tips and agreement
 * dialogs, and exposes the entered phone and the checkbox state. The presenter turns user actions
 * into calls on the view.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.main;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IMainContract {
    interface IMainView extends IMsBaseView<IMainPresenter> {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String tips);
        void clickNext();
        void showUserAgreementDialog();
        void showPrivateAgreementDialog();
        void showOperatorAgreementDialog();
        void closeDialog();
        /**
         * Reports the agreement checkbox, which blocks Next until it is checked.
         */
        boolean isCheckAgreementStatus();
        String getPhone();
        void isShowBackButton(boolean show);
        void backToSwitchAccountAssember();
    }
    interface IMainPresenter extends IMsBasePresenter {
        void next();
        void userAgreement();
        void privateAgreement();
        void operatorAgreement();
        void back();
    }
}
