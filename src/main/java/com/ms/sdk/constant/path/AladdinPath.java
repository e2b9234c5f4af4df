/*
 * Route strings in the alad group that query the cross-ad gift time and show the cross-promotion
 * popup.
 */
package com.ms.sdk.constant.path;

public class AladdinPath {

    //Native拉取跨域广告信息
    public static final String ROUTE_ALADDIN_QUERY_GIFT_TIME = "alad/queryCrossAdGiftTime";//查询礼包时间
    public static final String ROUTE_ALADDIN_SHOW_CROSSADVIEW = "alad/showCrossAdView";//显示交叉推广弹窗
}
