/*
 * Pairs the minor-player tips view with its presenter. The view receives the presenter through
 * setPresenter and closes itself with dismissSelf.
 */
package com.ms.sdk.plugin.policy.function.juvenilestips;

/**
 * 未成年提示框 MVP 约定
 */
public interface IJuvenilesTipsContract {

    interface IJuvenilesTipsView {
        void dismissSelf();

        void setPresenter(IJuvenilesTipsPresenter presenter);
    }

    interface IJuvenilesTipsPresenter {
        void start();

        void getIt();
    }
}
