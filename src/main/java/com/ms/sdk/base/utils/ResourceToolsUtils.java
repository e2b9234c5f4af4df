/*
 * Every lookup goes through getIdentifier with the resource type and the package name of the
 * cached Application, so ApplicationCache must be set before any call.
 */
package com.ms.sdk.base.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name (0 when there is no such resource).
 */
public class ResourceToolsUtils {

    private static int getIdentifier(String name, String type) {
        Context context = ApplicationCache.get();
        // Returns 0 for an unknown name or for a name of another type, for example a layout name
        // asked for as a string.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    /**
     * An id of 0 (unknown name) gives "".
     */
    public static String getString(int resId) {
        return resId == 0 ? "" : ApplicationCache.get().getString(resId);
    }

    public static String getString(String name) {
        // Chains the two lookups, so a missing string name yields "" rather than an exception.
        return getString(getStringId(name));
    }

    public static int getid(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getDrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getMipmap(String name) {
        return getIdentifier(name, "mipmap");
    }

    public static int getColor(String name) {
        return getIdentifier(name, "color");
    }

    public static int getDimen(String name) {
        return getIdentifier(name, "dimen");
    }

    public static int getStyle(String name) {
        return getIdentifier(name, "style");
    }
}
