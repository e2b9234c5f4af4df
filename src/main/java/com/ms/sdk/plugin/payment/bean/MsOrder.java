/*
 * Order-creation result: orderNo, appId and paymentInfo are public fields, while hasCPServer is
 * read through its getter.
 */
package com.ms.sdk.plugin.payment.bean;

import java.util.HashMap;

/**
 * 创建订单的结果: paymentInfo 是支付方式需要的参数 (如 redirectUrl)
 */
public class MsOrder {
    public String orderNo;
    public String appId;
    public HashMap<String, Object> paymentInfo;
    // 游戏有自己的服务端时由它确认发货, SDK 不轮询订单
    private boolean hasCPServer;

    public boolean getHasCPServer() {
        return hasCPServer;
    }
}
