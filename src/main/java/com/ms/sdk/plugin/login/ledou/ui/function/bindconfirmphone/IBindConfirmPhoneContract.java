/*
 * Contract for the bind-confirm-phone step. The view shows a phone number, a loading bar and
 * toasts, and can move the NormalTask forward, back or to its end. The presenter offers requesting
 * a code, closing, going back and calling a number.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IBindConfirmPhoneContract {
    interface IConfirmPhoneView extends IMsBaseView<IConfirmPhonePresenter> {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String content);
        void showNextDialog(NormalTask task);
        void returnLastDialog(NormalTask task);
        void finishTask(NormalTask task);
        void setPhoneNumber(String phoneNumber);
    }
    interface IConfirmPhonePresenter extends IMsBasePresenter {
        void getVerification();
        void tryToClose();
        void tryToBack();
        void call(String phone);
    }
}
