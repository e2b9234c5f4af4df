/*
 * MVP contract for the verification-code step: the presenter checks a code or resends it for a
 * NormalTask. The view clears input, shows tips and loading, counts down, and with the task either
 * finishes, goes back or moves to the next dialog.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.verification;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IVerificationContract {
    interface IVerificationView extends IMsBaseView<IVerificationPresenter> {
        void cleanCode();
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String tips);
        void closeDialog();
        void finish(NormalTask task);
        void returnToLast(NormalTask task);
        void showNextDialog(NormalTask task);
        void updateCountDown();
    }
    interface IVerificationPresenter extends IMsBasePresenter {
        void reSendCode(NormalTask task);
        void checkCode(String code);
    }
}
