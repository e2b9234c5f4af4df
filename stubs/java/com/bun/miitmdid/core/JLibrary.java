// Stand-in for the MSA OAID SDK (miit_mdid, not served by any registry): only the members the app calls.
package com.bun.miitmdid.core;

import android.content.Context;

/** Loads the SDK; InitSdk refuses to run before it. */
public final class JLibrary {
    static Context context;

    /**
     * Unlike the MSA library, which loads its native code here, this keeps only the application
     * context that InitSdk checks.
     */
    public static void InitEntry(Context context) {
        JLibrary.context = context.getApplicationContext();
    }
}
