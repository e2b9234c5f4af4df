package com.ms.sdk.constant.path;

public class AdPath {
    // 广告
    public static String ROUTE_AD_LOGIN = "advertisement/login"; // ad login
    public static String ROUTE_AD_REGISTER = "advertisement/register"; // ad register
    public static String ROUTE_AD_ADCLICK = "advertisement/adclick"; // ad click
    public static String ROUTE_AD_PURCHASE = "advertisement/purchase"; // ad purchase
    public static String ROUTE_AD_CUSTOM = "advertisement/customevent"; // ad custom
}
