/*
 * Holds device and oaid ids that can be changed later, plus a model and OS version read from Build
 * when the object is created and fixed after that.
 */
package com.calbedex.v2.model;

import android.os.Build;

/**
 * The device the records come from.
 */
public class TerminalBean {
    private String deviceId;
    private String oaid;
    private final String model = Build.MODEL;
    private final String osVersion = Build.VERSION.RELEASE;

    public TerminalBean(String deviceId, String oaid) {
        this.deviceId = deviceId;
        this.oaid = oaid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }
}
