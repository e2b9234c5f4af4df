/*
 * Masks a phone number for display by putting four asterisks over its fourth to seventh
 * characters, and tests whether a string is an eleven-digit number beginning with 1.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberFormatUtil {

    /**
     * 格式化手机,电话号码前三位+****+后四位
     *
     * @param phoneNumber 手机,电话号码
     * @return 隐式格式化后的字符串
     */
    public static String format(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return "";
        // Strings shorter than seven characters come back unchanged, because replace(3, 7) needs
        // index 7; "13800138000" becomes "138****8000".
        if (phoneNumber.length() < 7)
            return phoneNumber;
        StringBuffer buffer = new StringBuffer(phoneNumber);
        if (buffer.length() >= 7)
            buffer.replace(3, 7, "****");
        return buffer.toString();
    }

    public static boolean isPhone(String content){
        String regex = "^([1])\\d{10}$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        return m.matches();
    }
}
