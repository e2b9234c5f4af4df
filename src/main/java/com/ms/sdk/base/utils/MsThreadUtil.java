/*
 * Wraps one lazily created Handler on the main Looper, used to post work to the main thread either
 * immediately or after a delay.
 */
package com.ms.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程调度. Runnables are always posted, even from the main thread, so they run on a later turn.
 */
public class MsThreadUtil {

    private static Handler sMainHandler;

    /**
     * Synchronized so that concurrent first calls cannot create two handlers.
     */
    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void postMainThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void postDelayedMainThread(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
