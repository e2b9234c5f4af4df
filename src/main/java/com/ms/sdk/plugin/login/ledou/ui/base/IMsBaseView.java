/*
 * Views receive their presenter through setPresenter, as BindStatePresenter does from its
 * constructor.
 */
package com.ms.sdk.plugin.login.ledou.ui.base;

public interface IMsBaseView<P> {
    void setPresenter(P presenter);
}
