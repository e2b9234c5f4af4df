/*
 * MVP contract for the help page: the presenter loads the html and drives the view's loading bar,
 * toast and WebView, and tryToClose asks the view to dismiss itself.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.usercenterhelp;

import com.ms.sdk.plugin.login.ledou.ui.base.IMsBasePresenter;
import com.ms.sdk.plugin.login.ledou.ui.base.IMsBaseView;

public interface IUserCenterHelpContract {
    interface IUserCenterHelpView extends IMsBaseView<IUserCenterHelpPresenter> {
        void dismissSelf();
        void showLoadingBar();
        void closeLoadingBar();
        void showToast(String msg);
        void setWebViewHtmlValue(String html);
    }
    interface IUserCenterHelpPresenter extends IMsBasePresenter {
        void tryToClose();
    }
}
