/*
 * Looks up resource ids by name and type in a given package through the application's Resources,
 * so a name missing from that package yields 0. getString passes straight through to
 * ResourceToolsUtils.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.utils;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;

/**
 * 按名字查资源 id (没有时为 0)
 */
public class ResourseId {

    public static int getLayoutId(String packageName, String name) {
        return getIdentifier(packageName, name, "layout");
    }

    public static int getId(String packageName, String name) {
        return getIdentifier(packageName, name, "id");
    }

    public static int getMipmapId(String packageName, String name) {
        return getIdentifier(packageName, name, "mipmap");
    }

    public static String getString(String name) {
        return ResourceToolsUtils.getString(name);
    }

    private static int getIdentifier(String packageName, String name, String type) {
        // getIdentifier takes name, type and package in that order, unlike this helper's
        // package-first parameters.
        return ApplicationCache.get().getResources().getIdentifier(name, type, packageName);
    }
}
