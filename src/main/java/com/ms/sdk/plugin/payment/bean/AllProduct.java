/*
 * Read-only reply holder. status is an int, so a status that is never set reads as 0, which is not
 * the new-list value.
 */
package com.ms.sdk.plugin.payment.bean;

import java.util.List;

/**
 * 道具列表: status 为 1 时 productList 是新列表, productsJsonMd5 是它的摘要
 */
public class AllProduct {
    private int status;
    private List<Product> productList;
    private String productsJsonMd5;

    public int getStatus() {
        return status;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public String getProductsJsonMd5() {
        return productsJsonMd5;
    }
}
