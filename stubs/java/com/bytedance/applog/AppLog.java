// Stand-in for ByteDance AppLog com.bytedance.applog (not served by any registry): only the members the app calls; keeps the values, reports nothing.
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

public class AppLog {

    private static boolean sEnableLog;
    private static InitConfig sConfig;
    private static HashMap sHeader;

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
    }

    public static void setHeaderInfo(HashMap header) {
        sHeader = header;
    }
}
