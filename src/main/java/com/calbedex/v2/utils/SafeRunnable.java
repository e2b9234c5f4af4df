/*
 * Catches every Throwable, errors included, and logs it under the SDK tag; run is final, so
 * subclasses put their work in safeRun.
 */
package com.calbedex.v2.utils;

import android.util.Log;

/**
 * A task of the SDK's executor: whatever it throws is logged, so the tasks queued after it still run.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable e) {
            Log.e("Dsv2Trackstat", "task failed: " + e, e);
        }
    }

    public abstract void safeRun();
}
