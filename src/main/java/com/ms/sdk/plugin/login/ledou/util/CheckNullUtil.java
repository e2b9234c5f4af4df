/*
 * Guards required strings: it throws for null or empty and otherwise returns the value, so the
 * check can sit inline in an assignment.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

public class CheckNullUtil {

    /**
     * @return value, when it is not null or ""
     * @throws IllegalArgumentException with message, otherwise
     */
    public static String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
