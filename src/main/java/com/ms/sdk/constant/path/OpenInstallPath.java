/*
 * Three openinstall routes: getting install parameters, and reporting registration and effect
 * points.
 */
package com.ms.sdk.constant.path;

public class OpenInstallPath {

    public static final String ROUTE_GETINSTALL = "openinstall/getInstallParms";
    public static final String ROUTE_REPORTREGISTER = "openinstall/reportRegister";
    public static final String ROUTE_REPORTEFFECTPOINT = "openinstall/reportEffectPoint";

}
