/*
 * Read-only holder of the ms-society live-room switch, kept as a String.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * "ms-society" section, sent as a JSON string: liveSwitch "1" = H5 live room.
 */
public class MsSocietyBean {
    private String liveSwitch;

    public String getLiveSwitch() {
        return liveSwitch;
    }
}
