/*
 * Contract for the phone-entry step. The view reads the phone, can hide its back button
 * (hindBackButton), and moves the task to the next step or to the alternative flow. The presenter
 * exposes next and its task.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.phone;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IPhoneContract {
    interface IPhoneView extends IMsBaseView<IPhonePresenter> {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String msg);
        void hindBackButton();
        void closeDialog();
        void gotoNextStep(NormalTask task);
        void gotoAlternative(NormalTask task);
        String getPhone();
    }
    interface IPhonePresenter extends IMsBasePresenter {
        void next();
        NormalTask getTask();
    }
}
