package com.ms.sdk.constant.path;

/**
 * module : (SDK)
 * 描述 : 根路由
 */
public class RoutePath {

    /**
     * Differs from SdkPath.ROUTE_SDK_CONFIG, which names coreData/getConfig.
     */
    public final static String ROUTE_SDK_CONFIG = "coreData/getMSLDConfig";
}
