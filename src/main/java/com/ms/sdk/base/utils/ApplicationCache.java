/*
 * Keeps one Application in a static field for the whole process. get returns null until set runs,
 * and each set replaces the previous value.
 */
package com.ms.sdk.base.utils;

import android.app.Application;

/**
 * 宿主 Application 缓存, set once by appStart.
 */
public class ApplicationCache {

    private static Application sApplication;

    public static void set(Application application) {
        sApplication = application;
    }

    public static Application get() {
        return sApplication;
    }
}
