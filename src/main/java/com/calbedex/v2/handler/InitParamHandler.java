/*
 * Static fields filled by init and the setters, which AssembleHandler.head copies into every
 * record. init replaces the TerminalBean, so setOaid or setNewDeviceId calls made before init are
 * lost. gameUid is set only through setGameUid and stays null until then.
 */
package com.calbedex.v2.handler;

import android.content.Context;

import com.calbedex.v2.model.TerminalBean;

/**
 * The values every record starts with: the app, channel, SDK version and device given at init.
 */
public class InitParamHandler {
    static String appId;
    static String channelId;
    static String sdkVersion;
    static String gameUid;
    /**
     * Starts with null ids so that head can read it before init without a NullPointerException.
     */
    private static TerminalBean terminalBean = new TerminalBean(null, null);

    public static void init(Context context, String appId, String appKey, String channelId, String deviceId,
                            String sdkVersion, String oaid) {
        InitParamHandler.appId = appId;
        InitParamHandler.channelId = channelId;
        InitParamHandler.sdkVersion = sdkVersion;
        terminalBean = new TerminalBean(deviceId, oaid);
    }

    public static void setOaid(String oaid) {
        terminalBean.setOaid(oaid);
    }

    public static void setGameUid(String uid) {
        gameUid = uid;
    }

    public static void setNewDeviceId(String deviceId) {
        terminalBean.setDeviceId(deviceId);
    }

    public static TerminalBean getTerminalBean() {
        return terminalBean;
    }
}
