/*
 * Holds the trial flag and the ServiceConfigBean; the fields have getters only and no setters.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * "config" of the online-config reply: the trial switch ("1" = trial) and the service sections.
 */
public class ConfigBean {
    private String trial;
    private ServiceConfigBean serviceConfig;

    public String getTrial() {
        return trial;
    }

    public ServiceConfigBean getServiceConfig() {
        return serviceConfig;
    }
}
