/*
 * Ties each timed payment operation to the eventParam string used in PayReport, so a report can be
 * mapped back to its operation.
 */
package com.ms.sdk.plugin.payment.report.pay;

/**
 * 需要计时的支付操作, 按上报的 eventParam 区分
 */
public enum PayLogTypeEnum {
    create_order("pay_order_create"),
    pay_result("pay_result"),
    query_order("pay_order_query"),
    get_products("pay_get_products");

    private final String eventParam;

    PayLogTypeEnum(String eventParam) {
        this.eventParam = eventParam;
    }

    /**
     * @return null 表示不是需要计时的操作
     */
    public static PayLogTypeEnum fromString(String eventParam) {
        // Linear scan over the four constants with an exact, case-sensitive match. A null argument
        // yields null because equals is called on the constant's string.
        for (PayLogTypeEnum type : values()) {
            if (type.eventParam.equals(eventParam)) {
                return type;
            }
        }
        return null;
    }
}
