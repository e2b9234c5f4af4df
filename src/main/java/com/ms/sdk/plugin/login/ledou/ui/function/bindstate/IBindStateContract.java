/*
 * Contract between the bind-state view and BindStatePresenter: the view shows the formatted
 * number, a loading bar and toasts, and passes the task on or ends it, while the presenter offers
 * changing the phone or closing.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.bindstate;

import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IBindStateContract {
    interface IBindStateView extends IMsBaseView<IBindStatePresenter> {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String content);
        void showNextDialog(NormalTask task);
        void finishTask(NormalTask task);
        void setPhoneNumber(String phoneNumber);
    }
    interface IBindStatePresenter extends IMsBasePresenter {
        void changePhone();
        void tryToClose();
    }
}
