/*
 * Stores a Context in a static field; each call to set replaces the one stored before.
 */
package com.bramenix.bridge;

import android.content.Context;

/**
 * Holds the application Context for the host code.
 */
public class ApplicationUtils {

    private static Context sContext;

    public static void set(Context context) {
        sContext = context;
    }
}
