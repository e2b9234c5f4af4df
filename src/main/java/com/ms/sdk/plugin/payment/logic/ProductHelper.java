/*
 * Forwards the paid-product checks and the product-list query to DskyPayImpl with the same
 * Context, Uri parameters and router callback. Results reach the caller only through that
 * callback.
 */
package com.ms.sdk.plugin.payment.logic;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.ledou.DskyPayImpl;

/**
 * 道具购买状态查询: 与乐斗支付 (PluginPay) 的同名查询相同
 */
public class ProductHelper {

    /**
     * The current and the OLD check are separate entry points into DskyPayImpl. No checks are
     * added here, so a null params or callBack is passed on unchanged.
     */
    public static void isProductPaid(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.isProductPaid(context, params, callBack);
    }

    public static void isProductPaidOLD(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.isProductPaidOLD(context, params, callBack);
    }

    public static void getProductList(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.getProductList(context, params, callBack);
    }
}
