package com.ms.sdk.constant.path;

/**
 * module : (SDK)
 * 描述 : 根路由
 */
public class PushPath {

    /** 获取设备注册ID*/
    public final static String ROUTE_GET_REGISTRATIONID = "jpushpush/registrationID";
    /** 开放JPush扩展设置别名*/
    public final static String ROUTE_SET_ALIAS = "jpushpush/setAlias";

}
