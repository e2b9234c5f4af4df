// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import android.content.res.Resources;

public final class BarUtils {

    /** Status bar height in px. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
