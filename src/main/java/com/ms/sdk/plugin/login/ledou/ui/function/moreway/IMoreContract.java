/*
 * Contract for the more-login-ways screen: the view shows a loading bar and tips and can close,
 * while the presenter adds nothing beyond start.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.moreway;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IMoreContract {
    interface IMoreView extends IMsBaseView<IMorePresenter> {
        void showLoadingBar();
        void closeLoadingBar();
        void showTips(String tips);
        void closeDialog();
    }
    interface IMorePresenter extends IMsBasePresenter {
    }
}
