/*
 * Masks a real name for display, keeping only its first character.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

public class RealNameFormatUtil {

    /**
     * 隐去姓名中除首字外的字: "张三丰" -> "张**". 空值给 "".
     */
    public static String format(String realName) {
        if (TextUtils.isEmpty(realName)) {
            return "";
        }
        StringBuilder masked = new StringBuilder(realName.substring(0, 1));
        // Adds one star per remaining character, so a one-character name comes back unchanged and
        // "李四" gives "李*".
        for (int i = 1; i < realName.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }
}
