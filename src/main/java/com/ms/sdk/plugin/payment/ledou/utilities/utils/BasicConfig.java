/*
 * Static wrapper over one SharedPreferences file. init must run before any get or put, and
 * getString gives "" for an unset key.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 乐斗支付的本地配置 (如上次使用的支付方式 last_method_id)
 */
public class BasicConfig {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("ms_sdk_payment_ledou", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes in the background without waiting for the disk.
        sp.edit().putString(key, value).apply();
    }
}
