/*
 * Payment and product endpoint URLs, each built by appending a fixed path to a host string. The
 * host is fetched once through the router's `coreData/getMsHost` action.
 */
package com.ms.sdk.plugin.payment.data;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

/**
 * 支付 api
 */
public class UrlConsts {
    /**
     * Resolved a single time when the class initialises, so all constants below share this value.
     * A host change made later through the router is not reflected, and a null result becomes the
     * text "null" in every URL.
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
    //获取道具
    public static final String KAPI_PAYMENT_GET_PRODUCTS = HOST + "/ms-product/sdk_/product-manager/all/products";
    //MoreForOrder 支持多订单的的创建
    public static final String KAPI_CREATE_COMMON = HOST + "/ms-payment/sdk_/order-api/create/common";
    //创建单个订单
    public static final String KAPI_CREATE_PRODUCT = HOST + "/ms-payment/sdk_/order-api/create/product";
    //提交渠道订单到后台
    public static final String KAPI_ORDER_COMMIT_ORDER = HOST + "/ms-payment/sdk_/order-api/submit";
    //关闭多订单
    public static final String KAPI_ORDER_CLOSE_ORDER = HOST + "/ms-payment/sdk_/order-api/close";
    //关闭交易中的订单
    public static final String KAPI_NOTICE_CLOSE_ORDER = HOST + "/ms-payment/sdk_/order-api/noticeState/success";
    //客户端通知服务端更新订单状态
    public static final String KAPI_PAYMENT_NOTICE_ASYNC = HOST + "/ms-payment/sdk_/payment-api/client/notice/async";
    //查询订单支付状态
    public static final String KAPI_PAYMENT_QUERY_ORDER_STATE = HOST + "/ms-payment/sdk_/order-api/orderState/success";

    /**
     * 通知游戏服务端更新道具支付状态
     */
    public static final String KAPI_PAYMENT_NOTICE_ORDER_PRODUCT_STATE = HOST + "/ms-payment/sdk_/order-api/noticeState/success";
}
