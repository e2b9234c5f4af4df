/*
 * Contract for entering a new phone number. The view reads the typed phone, hints the old one,
 * shows an input value and feedback, and can pass the task back or end it. The presenter offers
 * next, close and back.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.newphone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface INewPhoneContract {
    interface INewPhoneView extends IMsBaseView<INewPhonePresenter> {
        void finishTask(NormalTask task);
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String msg);
        void showOldPhoneHint(String oldPhone);
        void showInputValue(String value);
        void dismissSelf();
        void returnLastDialog(NormalTask task);
        void finish(NormalTask task);
        String getPhone();
    }
    interface INewPhonePresenter extends IMsBasePresenter {
        void next();
        void tryToClose();
        void tryToBack();
    }
}
