/*
 * Static wrapper over android.util.Log at debug, info, warn and error level, gated by two
 * independent flags. Each message goes through String.valueOf, so a null message prints as the
 * text null.
 */
package com.ms.sdk.base.log;

import android.util.Log;

/**
 * SDK 日志. Nothing is printed unless debug is enabled by the host or the env client's log switch
 * is on.
 */
public class MSLog {

    private static boolean sDebugEnable = false;
    private static boolean sLogSwitchState = false;

    public static void setDebugEnable(boolean enable) {
        sDebugEnable = enable;
    }

    public static void setLogSwitchState(boolean state) {
        sLogSwitchState = state;
    }

    /**
     * Either switch alone turns on every level, because there is no per-level threshold.
     */
    private static boolean isEnable() {
        return sDebugEnable || sLogSwitchState;
    }

    public static void d(String tag, String msg) {
        if (isEnable()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isEnable()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * The Throwable overloads pass tr on to Log, which adds its stack trace to the entry.
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (isEnable()) {
            Log.i(tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        if (isEnable()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isEnable()) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        if (isEnable()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isEnable()) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
