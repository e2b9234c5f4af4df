// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import java.security.MessageDigest;

public final class EncryptUtils {

    /** MD5 of the UTF-8 bytes as upper-case hex; "" for null. */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
