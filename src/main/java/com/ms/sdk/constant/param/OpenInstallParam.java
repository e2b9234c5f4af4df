package com.ms.sdk.constant.param;

/**
 * Keys are case-sensitive camelCase strings. Keep the literals as written.
 */
public class OpenInstallParam {
    public static final String POINTID = "pointId";
    public static final String POINTVALUE = "pointValue";

}
