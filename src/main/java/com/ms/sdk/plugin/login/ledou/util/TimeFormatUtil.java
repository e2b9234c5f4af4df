/*
 * Turns stored millisecond timestamps into display text in the device's default time zone and
 * locale.
 */
package com.ms.sdk.plugin.login.ledou.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * 毫秒时间戳 (文本) 转为 "yyyy-MM-dd HH:mm"; 不是数字时给 "".
     */
    public static String millis2String(String millis) {
        try {
            // Long.parseLong(null) also throws NumberFormatException, so null yields "" as well. A
            // new formatter is made per call, so no formatter is shared.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
