/*
 * Presenter contract with a single entry point, start, used to populate its view.
 */
package com.ms.sdk.plugin.login.ledou.ui.base;

public interface IMsBasePresenter {
    void start();
}
