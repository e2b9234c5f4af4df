/*
 * Typed get and put helpers over a single private SharedPreferences file that belongs to the uuid
 * library.
 */
package com.zenvidex.library.nuuid.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * uuid库自己的SharedPreferences存储
 */
public class UuidPreferencesUtil {

    private static final String NAME = "nuuid_preferences";

    private static SharedPreferences sp(Context context) {
        // The application context is always used, so passing an Activity does not tie the
        // preferences to that Activity.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously. A read right after it in the same process still
        // sees the new value from memory.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
