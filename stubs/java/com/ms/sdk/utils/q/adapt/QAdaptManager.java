// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils.q.adapt;

import android.content.Context;
import android.os.Build;

/** Android 10 scoped storage. */
public final class QAdaptManager {

    /** True when scoped storage applies: Android 10+ and the app targets 10+. */
    public static boolean isQFileLimit(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }
}
