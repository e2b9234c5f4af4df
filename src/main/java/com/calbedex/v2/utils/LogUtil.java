/*
 * Wraps android.util.Log at debug and info level and checks the build flag on every call, so a
 * release build prints nothing even though the caller still builds each message.
 */
package com.calbedex.v2.utils;

import android.util.Log;

import com.calbedex.v2.config.SDKConfig;

/**
 * The SDK's detail log, written only in a debug build (SDKConfig.DEBUG_VERSION).
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.i(tag, msg);
        }
    }
}
