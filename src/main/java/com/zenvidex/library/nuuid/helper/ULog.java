/*
 * Wraps android.util.Log at info level, so all of the library's logging goes through one place.
 */
package com.zenvidex.library.nuuid.helper;

import android.util.Log;

public class ULog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
