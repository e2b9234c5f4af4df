/*
 * Keeps an in-memory map of products by id, seeded from a cached JSON file and refreshed from the
 * payment server. getProductsFromServer loads the cached file first and sends that list's
 * productsJsonMd5 with the request when there is one. On a reply with status 1 it replaces both
 * the map and the cached file. getProductInfo triggers this load when the map is empty, then looks
 * up the id.
 */
package com.ms.sdk.plugin.payment.manager;

import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.plugin.payment.bean.AllProduct;
import com.ms.sdk.plugin.payment.bean.Product;
import com.ms.sdk.plugin.payment.data.UrlConsts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询商品信息
 */
public class ProductManager {
    private static final String productsFilePath = "file/products";
    private static Map<String, Product> productMap = new HashMap<>();

    public static void getProductsFromServer() {
        String productsJsonMd5 = "";
        String json = MsFileUtil.readMsFile2String(ApplicationCache.get(), productsFilePath);
        if (!TextUtils.isEmpty(json)) {
            AllProduct localProducts = MSGson.newGson().fromJson(json, AllProduct.class);
            if (localProducts != null) {
                productsJsonMd5 = localProducts.getProductsJsonMd5();
                // The cached list fills the map before the request, so lookups have data even when
                // the request fails and onFailure does nothing.
                savaToMap(localProducts.getProductList());
            }
        }
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(productsJsonMd5)) {
            params.put("productsJsonMd5", productsJsonMd5);
        }
        MsRequest.get(ApplicationCache.get(), UrlConsts.KAPI_PAYMENT_GET_PRODUCTS, params, new MsRequestCallback<AllProduct>() {
            @Override
            public void onSuccess(int statusCode, String content, AllProduct response) {
                if (response != null && response.getStatus() == 1) {
                    savaToMap(response.getProductList());
                    // The whole reply is cached, so its productsJsonMd5 is the value the next call
                    // reads back and sends.
                    MsFileUtil.saveFileFromString(ApplicationCache.get(), productsFilePath, MSGson.newGson().toJson(response));
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Object error) {

            }
        });
    }

    private static void savaToMap(List<Product> productList) {
        // Clearing first makes the map hold only the latest list; if a productId repeats, the last
        // entry wins.
        productMap.clear();
        for (Product product : productList) {
            productMap.put(product.getProductId(), product);
        }
    }

    public static Product getProductInfo(String productId) {
        if (productMap.isEmpty()) {
            // The cached file is read within this call, before the lookup; the server reply
            // changes the map only when its callback runs.
            getProductsFromServer();
        }
        if (productMap.containsKey(productId)) {
            return productMap.get(productId);
        }
        // Returns null for an unknown id, or when neither the cache nor the server has supplied
        // products yet.
        return null;
    }

}
