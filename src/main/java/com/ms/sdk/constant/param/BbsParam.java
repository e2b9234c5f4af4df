/*
 * Two string keys for the bbs module: a debug flag and report data.
 */
package com.ms.sdk.constant.param;

public class BbsParam {
    //是否为debug模式
    public static final String KEY_IS_DEBUG = "isDebug";

    //上报数据
    public static final String KEY_REPORT_DATA = "report_data";
}
