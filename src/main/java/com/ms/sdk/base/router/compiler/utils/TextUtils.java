/*
 * Null-safe emptiness test: null and zero-length sequences both count as empty.
 */
package com.ms.sdk.base.router.compiler.utils;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
