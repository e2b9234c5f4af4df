/*
 * Receives the PluginResultBean produced when a protocol screen finishes.
 */
package com.ms.sdk.plugin.protocol.dialog.helper;

public interface IResultHandler {
    void onFinish(PluginResultBean resultBean);
}
