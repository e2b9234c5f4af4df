/*
 * The view shows the agreement text, a loading bar and tip messages and is handed its presenter
 * through setPresenter; the presenter's only entry point is start.
 */
package com.ms.sdk.plugin.protocol.dialog.single;

/**
 * Single agreement page: view and presenter.
 */
public interface IAgreementContract {

    interface AgreementView {
        void setAgreement(String agreement);

        void setPresenter(AgreementPresenter presenter);

        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String message);
    }

    interface AgreementPresenter {
        void start();
    }
}
