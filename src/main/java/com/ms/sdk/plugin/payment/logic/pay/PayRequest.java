/*
 * Thin wrappers that POST a JSON string to one of the UrlConsts endpoints through MsRequest and
 * leave the response to the supplied callback; no state is kept between calls. Most take a
 * ready-made param string, while queryOrderState and noticeOrderProductState build their JSON body
 * here.
 */
package com.ms.sdk.plugin.payment.logic.pay;

import android.content.Context;

import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.plugin.payment.data.UrlConsts;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求类
 */
public class PayRequest {

    /** 创建普通订单 */
    public static void createCommonOrder(final Context context, String param, MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_CREATE_COMMON, param,callback);
    }

    /** 创建产品订单 */
    public static void createProductOrder(final Context context, String param, MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_CREATE_PRODUCT, param, callback);
    }

    /** 提交订单状态 */
    public static void commitOrderState(final Context context,
                                              boolean isPaymentSucc,
                                              String param,
                                              MsRequestCallback callback) {
        // The flag alone picks the endpoint: true posts to the commit URL and false to the close
        // URL, with the same body.
        if (isPaymentSucc) {
            MsRequest.post(context, UrlConsts.KAPI_ORDER_COMMIT_ORDER, param, callback);
        } else {
            MsRequest.post(context, UrlConsts.KAPI_ORDER_CLOSE_ORDER, param,callback);
        }
    }

    /** 订单异步通知 */
    public static void asyncNoticeOrderState(final Context context,
                                                    String paramList,
                                                    MsRequestCallback callback) {
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_NOTICE_ASYNC, paramList,callback);
    }

    /** 查询订单状态 */
    public static void queryOrderState(final Context context,
                                       List<String> waitingCheckOrders,
                                        MsRequestCallback callback) {
       // Builds a body such as {"orderNoList":["A1","B2"]} from the list; if put fails, the error
       // is only printed and the request is still sent with the body built so far.
       JSONArray jsonArray = new JSONArray(waitingCheckOrders);
        JSONObject param = new JSONObject();
        try {
           param.put("orderNoList", jsonArray);
        } catch (JSONException e) {
           e.printStackTrace();
           }
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_QUERY_ORDER_STATE,param.toString(), callback);
    }

    public static void noticeOrderProductState(final Context context,
                                                String orderNo,
                                               MsRequestCallback callback) {
        // The body is a single field, such as {"orderNo":"A1"}; a failure in put is printed, and
        // the request still goes out.
        JSONObject param = new JSONObject();
        try {
            param.put("orderNo", orderNo);
        }catch (Exception e) {
            e.printStackTrace();
        }
        MsRequest.post(context, UrlConsts.KAPI_PAYMENT_NOTICE_ORDER_PRODUCT_STATE,param.toString(), callback);
    }
}
