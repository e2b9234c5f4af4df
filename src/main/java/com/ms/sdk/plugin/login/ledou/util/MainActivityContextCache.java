/*
 * Keeps one Context in a static soft reference; each put replaces the previous one.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.content.Context;
import android.support.annotation.Nullable;

import java.lang.ref.SoftReference;

public class MainActivityContextCache {

    public static SoftReference<Context> userCenterContextCache;

    public static void put(Context context) {
        userCenterContextCache = new SoftReference<Context>(context);
    }

    @Nullable
    public static Context get() {
        // Returns null if put was never called or the garbage collector has cleared the reference.
        return userCenterContextCache != null ? userCenterContextCache.get() : null;
    }

}
