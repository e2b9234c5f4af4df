/*
 * Gson target for the decrypted query reply. If the response field is missing, the list stays
 * null.
 */
package com.ms.sdk.plugin.payment.model;

import java.util.List;

/**
 * 订单状态查询结果 (解密后): response 是已支付的订单号
 */
public class OrderQueryResult {
    public List<String> response;
}
