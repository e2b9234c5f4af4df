// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import android.os.Build;
import android.provider.Settings;

import com.ms.sdk.base.utils.ApplicationCache;

public final class DeviceUtils {

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /** Settings.Secure.ANDROID_ID, "" if none. */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(ApplicationCache.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
