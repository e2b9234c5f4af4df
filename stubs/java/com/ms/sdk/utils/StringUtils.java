// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import android.util.Base64;

public final class StringUtils {

    /** The string, or "" for null. */
    public static String getVaildString(String s) {
        return s == null ? "" : s;
    }

    /** Bytes of a Base64 string. */
    public static byte[] toByteArray(String base64) {
        return base64 == null ? null : Base64.decode(base64, Base64.DEFAULT);
    }
}
