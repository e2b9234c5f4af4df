/*
 * Receives the login plugin's result once an operation ends.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

public interface IResultHandler {
    void onFinish(PluginResultBean pluginResult);
}
