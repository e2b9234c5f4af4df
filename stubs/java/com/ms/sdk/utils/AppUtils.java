// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import com.ms.sdk.base.utils.ApplicationCache;

public final class AppUtils {

    /** versionCode of this app, -1 if unknown. */
    public static int getAppVersionCode() {
        try {
            return ApplicationCache.get().getPackageManager()
                    .getPackageInfo(ApplicationCache.get().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
