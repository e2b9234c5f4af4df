/*
 * Derives a user's age or adulthood from an 18-character ID number or a yyyy/MM/dd birthday
 * string, alongside fixed certification status texts.
 */
package com.ms.sdk.plugin.channel.constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * desc : 实名认证回调常量属性
 */
public class Certification {
    public static final String CERTIFICATION_NAMED = "已实名认证";
    public static final String CERTIFICATION_UNNAMED = "未实名认证";
    public static final String CERTIFICATION_CHILDREN = "已实名认证，用户未成年";
    public static final String CERTIFICATION_ADULT = "已实名认证，用户已成年";
    public static final String CERTIFICATION_UNKNOWN = "unknow";

    /**
     * A null ID throws NullPointerException; any length other than 18 becomes an empty string,
     * which fails parsing and yields 0.
     */
    public static int getAgeByCertID(String ID) {
        String certID = ID;
        if (ID.length() == 18) {
            // Takes characters 6–9 as the year, 10–11 as the month and 12–13 as the day, so
            // "xxxxxx20000115xxxx" becomes "2000/01/15".
            certID = ID.substring(6, 10) + "/" + ID.substring(10, 12) + "/" + ID.substring(12, 14);
        } else {
            certID = "";
        }

        return getAgeByBirthday(certID);
    }

    public static boolean checkAdult(String ID) {
        String certID = ID;
        if (ID.length() == 18) {
            certID = ID.substring(6, 10) + "/" + ID.substring(10, 12) + "/" + ID.substring(12, 14);
        } else {
            certID = "";
        }
        return checkAdultByBithday(certID);
    }

    /**
     * Returns 0 on parse failure; since SimpleDateFormat is lenient by default, out-of-range
     * fields such as month 13 roll over instead of failing.
     */
    public static int getAgeByBirthday(String birthday) {
        SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd");
        Date bornDate = new Date();
        Date now = new Date();

        try {
            bornDate=df.parse(birthday);
        } catch (ParseException e) {
            return 0;
        }

        // Whole days elapsed divided by 365, ignoring leap days: 6574 days gives 18; a future
        // birthday gives zero or a negative value.
        long nianl = (now.getTime() - bornDate.getTime())/(24*60*60*1000L);
        int nian = (int) nianl/365;
        return nian;
    }

    public static boolean checkAdultByBithday(String birthday) {
        SimpleDateFormat df=new SimpleDateFormat("yyyy/MM/dd");
        Date bornDate = new Date();
        Date now = new Date();

        try {
            bornDate=df.parse(birthday);
        } catch (ParseException e) {
            return false;
        }

        long nianl = (now.getTime() - bornDate.getTime())/(24*60*60*1000L);
        int nian = (int) nianl/365;
        // Adult means at least 18 whole 365-day years; an unparseable birthday or a
        // non-18-character ID yields false.
        if (nian >= 18) {
            return true;
        } else {
            return false;
        }

    }
}
