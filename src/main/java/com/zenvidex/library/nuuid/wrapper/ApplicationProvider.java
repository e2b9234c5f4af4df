/*
 * Keeps whatever context is passed to inject in a static field, replacing any earlier one.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;

/**
 * 持有Application Context
 */
public class ApplicationProvider {

    private static Context sContext;

    public static void inject(Context context) {
        sContext = context;
    }
}
