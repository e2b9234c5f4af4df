/*
 * Wrapper whose only content is the ConfigBean under "config".
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * The "data" of the online-config reply: {"config":{...}}.
 */
public class ConfigRequestBean {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }
}
