// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.WindowManager;

import com.ms.sdk.base.utils.ApplicationCache;

public final class ScreenUtils {

    private static Point getRealSize() {
        WindowManager wm = (WindowManager) ApplicationCache.get().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    /** Screen height in px. */
    public static int getScreenHeight() {
        return getRealSize().y;
    }

    public static boolean isLandscape() {
        return ApplicationCache.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return ApplicationCache.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
