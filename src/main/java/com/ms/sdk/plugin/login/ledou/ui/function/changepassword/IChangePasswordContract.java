/*
 * Contract for changing a password: the view supplies the old password and the new one typed twice
 * and shows feedback, while the presenter offers change, back and close.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.changepassword;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IChangePasswordContract {
    interface IChangePwdView extends IMsBaseView<IChangePwdPresenter> {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String content);
        String getOldPassword();
        String getPwdFirst();
        String getPwdSecond();
        void finishTask();
    }
    interface IChangePwdPresenter extends IMsBasePresenter {
        void tryToClose();
        void tryToBack();
        void changePassword();
    }
}
