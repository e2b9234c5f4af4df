/*
 * Binds itself to the given view at construction by calling setPresenter, so the view can reach
 * it; start performs no work.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.moreway;

import android.support.annotation.NonNull;

public class MorePresenter implements IMoreContract.IMorePresenter {
    private static final String TAG = "d5g-login-ui-MorePresenter";

    private IMoreContract.IMoreView iView;
    public MorePresenter(@NonNull IMoreContract.IMoreView view) {
        iView = view;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
    }

}
