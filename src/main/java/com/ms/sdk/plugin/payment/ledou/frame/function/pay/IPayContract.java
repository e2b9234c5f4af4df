/*
 * View and presenter contract of the cashier: the presenter reports the chosen pay method or a
 * cancel, while the view shows loading and tips and exposes its Context.
 */
package com.ms.sdk.plugin.payment.ledou.frame.function.pay;

import android.content.Context;

/**
 * 收银台 MVP 约定
 */
public interface IPayContract {

    interface IPayView {
        void showLoadingBar();

        void closeLoadingBar();

        void showTips(String tips);

        void closeDialog();

        Context getByContext();

        void clickNext();

        void setPresenter(IPayPresenter presenter);
    }

    interface IPayPresenter {
        void next(String payIdentify);

        void cancel();
    }
}
