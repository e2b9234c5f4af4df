// Stand-in for ByteDance AppLog com.bytedance.applog (not served by any registry): only the members the app calls; reports nothing.
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

public class AppLog {

    public static void setEnableLog(boolean enableLog) {
    }

    public static void init(Context context, InitConfig config) {
    }

    public static void setHeaderInfo(HashMap header) {
    }
}
