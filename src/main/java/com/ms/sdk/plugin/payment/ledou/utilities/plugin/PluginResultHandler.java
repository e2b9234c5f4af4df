/*
 * Single-method receiver to which PayPresenter hands every cashier outcome.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.plugin;

/**
 * 收银台结果的接收者
 */
public interface PluginResultHandler {
    void onResult(PluginResult result);
}
