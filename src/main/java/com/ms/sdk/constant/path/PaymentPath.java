/*
 * Payment routes: order polling start and stop, paid checks, the product list and order update in
 * the payment group, and the charge page and pay-by-method in the PluginPay group.
 */
package com.ms.sdk.constant.path;

public class PaymentPath {

    /**
     * 支付相关
     */
    public static final String ROUTE_START_ORDER_POLLIN = "payment/startOrderPollin";

    public static final String ROUTE_STOP_ORDER_POLLIN = "payment/stopOrderPollin";

    public static final String ROUTE_IS_PRODUCTS_PAID = "payment/isProductPaid";
    /**
     * The OLD variant differs from the route above only by its suffix.
     */
    public static final String ROUTE_IS_PRODUCTS_PAID_OLD = "payment/isProductPaidOLD";

    public static final String ROUTE_GET_PRODUCT_LIST = "payment/getProductList";
    public static final String ROUTE_PAY_REPORT_COMSUMED = "payment/orderUpdate";

    public static final String ROUTE_PAY_CHARGE = "PluginPay/showChargePage";

    public static final String ROUTE_PAY_BY_METHOD_ID = "PluginPay/startPayByMethodId";
}
