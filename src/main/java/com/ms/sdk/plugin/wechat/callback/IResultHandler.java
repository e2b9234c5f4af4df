/*
 * Callback that takes this package's PluginResultBean, not the protocol class of the same name.
 */
package com.ms.sdk.plugin.wechat.callback;

import com.ms.sdk.plugin.wechat.bean.PluginResultBean;

public interface IResultHandler {
    void onFinish(PluginResultBean pluginResult);
}
