/*
 * Read-only product entry from the server list: id, name, description and price, all held as
 * Strings with getters only.
 */
package com.ms.sdk.plugin.payment.bean;

/**
 * 道具信息 (服务端道具列表中的一项)
 */
public class Product {
    private String productId;
    private String productName;
    private String description;
    // 价格以字符串保存, 下单时按 "%.2f" 转成金额
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
