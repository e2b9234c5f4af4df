/*
 * Sends payment requests from the router on to separate payment modules. init builds the static
 * supportList of H5 WeChat and Alipay methods from online-config switches. showChargePage reads
 * that list on the main thread to show a PayDialog, so init must have run first. getPaymentParam
 * and startPayByMethodId map an identify string through mPayIdentifyMap to a route prefix and
 * forward every query parameter. isProductPaid, isProductPaidOLD and getProductList send GET
 * requests to a host fetched from the coreData/getMsHost route. Every entry point reports back
 * only through the given SDKRouterCallBack.
 */
package com.ms.sdk.plugin.payment.ledou;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.payment.ledou.custom.report.pay.JHPayReport;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.function.pay.PayDialog;
import com.ms.sdk.plugin.payment.ledou.utilities.plugin.PluginResult;
import com.ms.sdk.plugin.payment.ledou.utilities.utils.BasicConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 乐斗相关支付
 */
public class DskyPayImpl {

    /**
     * Route suffixes are appended to a prefix from mPayIdentifyMap. For example, "AliPayH5" +
     * PATH_GET_PAYMENT_PARAM gives "AliPayH5/getPaymentParam".
     */
    private static final String PATH_GET_PAYMENT_PARAM = "/getPaymentParam";
    private static final String ALI_PAY_H5             = "aliPay_H5";
    private static final String WX_PAY_H5              = "wxPay_H5";
    private static final String PATH_PAY               = "/pay";
    private static final String GOOGLE_PAY             = "GOOGLE";
    private static final String TAG                    = "MS-SDK:LEDOU_PAYMENT";
    /**
     * Enabled charge methods, rebuilt from scratch by each init call and null until init first
     * runs. When both are on, WeChat comes before Alipay, matching their sequence values 0 and 1.
     */
    private static ArrayList<ChargeMethod> supportList;
    // 支付标识 -> 对应支付模块的路由名
    private static HashMap<String, String> mPayIdentifyMap = new HashMap<String, String>() {{
        // GOOGLE has a route here, but init never adds a Google entry to supportList. It is
        // reachable only through getPaymentParam or startPayByMethodId.
        put(ALI_PAY_H5, "AliPayH5");
        put(WX_PAY_H5, "WechatPayH5");
        put(GOOGLE_PAY, "GooglePay");
    }};
    /**
     * Main-looper handler. showChargePage posts the dialog through it, so the dialog is built on
     * the UI thread whichever thread the router calls from.
     */
    protected static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化乐斗支付
     */
    public static void init() {
        BasicConfig.init(ApplicationCache.get());

        supportList = new ArrayList<>();
        ChargeMethod wechatPay = new ChargeMethod();
        wechatPay.payIdentify = WX_PAY_H5;
        wechatPay.name = getString("ms_sdk_payment_ledou_wxpay");
        wechatPay.sequence = 0;
        wechatPay.recommend = "0";
        wechatPay.discount = "100";

        // syncAction returns an Object, and the cast unboxes it to boolean, so a null result makes
        // init throw NullPointerException. The route answers whether the method is on, which is
        // why isClose is its negation.
        boolean wechatClose = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isWechatPayH5", null);
        wechatPay.isClose = !wechatClose;

        ChargeMethod aliPay = new ChargeMethod();
        aliPay.payIdentify = ALI_PAY_H5;
        aliPay.name = getString("ms_sdk_payment_ledou_alipay");
        aliPay.sequence = 1;
        aliPay.recommend = "0";
        aliPay.discount = "100";

        boolean aliClose = (boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "onlineconfig/isAliPayH5", null);
        aliPay.isClose = !aliClose;

        MSLog.d(TAG, "乐斗支付方式初始化: 微信=" + (wechatPay.isClose ? "关闭" : "打开") +
                        " ; 支付宝=" + (aliPay.isClose ? "关闭" : "打开"));

        // Only switched-on methods are listed. With both off, supportList is empty and
        // showChargePage fails with -15012.
        if (!wechatPay.isClose) {
            supportList.add(wechatPay);
        }
        if (!aliPay.isClose) {
            supportList.add(aliPay);
        }
    }

    /**
     * 拉起收银台
     *
     * @param context
     * @param uri
     * @param back
     */
    @JHPayReport(eventId = "mssdk_pay", eventParam = "panel_ui_show")
    public static void showChargePage(Context context, Uri uri, SDKRouterCallBack back) {

        MSLog.i(TAG, "showChargePage");
        try {
            // getParams copies the query parameters on the caller thread. The catch below covers
            // only exceptions thrown before the post, not anything thrown inside the posted
            // runnable.
            HashMap<String, Object> params = getParams(uri);

            Runnable runnable = () -> {
                // The list is checked when the runnable runs, not when showChargePage is called. A
                // null supportList (init never run) throws here on the main thread.
                if (supportList.size() < 1) {
                    MSLog.d(TAG, "支付失败,收银台支付方式为空");
                    back.onFail(-15012,
                            getString("ms_sdk_payment_ledou_no_payment_method_available"), null);
                    return;
                }
                // The dialog result is mapped to the callback as follows. OK calls onSuccess with
                // the plugin message as both message and data. CANCEL gives -15006 with localized
                // text. Any other status gives -15008 carrying the plugin message.
                new PayDialog(context, supportList, params, pluginResult -> {
                    PluginResult.Status status = pluginResult.getStatus();
                    if (status == PluginResult.Status.OK) {
                        back.onSuccess(pluginResult.getMessage(), pluginResult.getMessage());
                    } else if (status == PluginResult.Status.CANCEL) {
                        //调用取消
                        back.onFail(-15006,
                                getString("ms_sdk_payment_ledou_cancel"), null);
                    } else {
                        back.onFail(-15008,
                                pluginResult.getMessage(), pluginResult.getMessage());
                    }

                }).show();
            };

            // post returns at once. The callback fires later from the dialog result, never from
            // this method itself.
            sMainHandler.post(runnable);
        } catch (IllegalArgumentException e) {
            back.onFail(-11005,
                    getString("ms_sdk_payment_ledou_pay_params_error"), null);
        }
    }

    /**
     * 获取支付参数
     *
     * @param context
     * @param uri
     * @param callBack
     */
    public static void getPaymentParam(Context context, Uri uri, SDKRouterCallBack callBack) {

        /**
         * 支付标识Id
         */
        String payIdentify = uri.getQueryParameter("payIdentify");

        // An empty or missing payIdentify fails with -11005 without routing. A non-empty id absent
        // from mPayIdentifyMap yields a null prefix, and the route becomes "null/getPaymentParam".
        if (!TextUtils.isEmpty(payIdentify)) {
            String paySupportPrefix = mPayIdentifyMap.get(payIdentify);
            SDKRouter.getInstance().action(context, paySupportPrefix + PATH_GET_PAYMENT_PARAM
                    , getParams(uri), new SDKRouterCallBack() {
                        @Override
                        public void onSuccess(String message, Object data) {
                            try {
                                JSONObject jsonObject = (JSONObject) data;
                                // Only a non-null result is passed on as data. A null data is
                                // reported as -15008 with the init-params text.
                                if (jsonObject != null) {
                                    callBack.onSuccess(message, jsonObject);
                                } else {
                                    callBack.onFail(-15008,
                                            getString("ms_sdk_payment_ledou_sdk_init_params_error"), null);
                                }

                            } catch (IllegalArgumentException e) {
                                callBack.onFail(-15008,
                                        getString("ms_sdk_payment_ledou_sdk_init_params_error"), null);
                            }

                        }
    
                        @Override
                        public void onFail(int code, String message, Object data) {
                            // The module's own error code is replaced by -11005, and its data is
                            // dropped; only its message is kept.
                            callBack.onFail(-11005, message, null);
                        }
                    });
        } else {
            callBack.onFail(-11005,
                    getString("ms_sdk_payment_ledou_identify_cannot_be_empty_error"), null);
        }
    }

    /**
     * 按支付方式标识发起支付
     *
     * @param context
     * @param params
     * @param callBack
     */
    @JHPayReport(eventId = "mssdk_pay", eventParam = "pay_api_call")
    public static void startPayByMethodId(Context context, Uri params, SDKRouterCallBack callBack) {

        MSLog.i(TAG, "startPayByMethodId");
        try {
            // checkNotEmpty throws IllegalArgumentException with the localized text when
            // payMethodId is missing or empty. The catch below turns that into -11005 carrying the
            // same text.
            String payMethodId = checkNotEmpty(params.getQueryParameter("payMethodId"),
                    getString("ms_sdk_payment_ledou_payidentify_can_not_be_null"));
            // The route prefix is looked up by method id: "wxPay_H5" leads to "WechatPayH5/pay",
            // while an unknown id leads to "null/pay".
            String payIdentify = mPayIdentifyMap.get(payMethodId);

            HashMap<String, Object> paramsMap = getParams(params);

            // Unlike getPaymentParam, this passes the module's code, message and data through
            // unchanged.
            SDKRouter.getInstance().action(context, payIdentify + PATH_PAY, paramsMap, new SDKRouterCallBack<Object>() {
                @Override
                public void onSuccess(String message, Object data) {
                    callBack.onSuccess(message, data);
                }
    
                @Override
                public void onFail(int code, String message, Object data) {
                    callBack.onFail(code, message, data);
                }
            });
        } catch (IllegalArgumentException e) {
            callBack.onFail(-11005, e.getMessage(), null);
        }
    }

    /**
     * Returns value as given when it is non-empty. String.valueOf turns a null msg into the text
     * "null", so the exception message is never null.
     */
    public static String checkNotEmpty(String value, String msg) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(msg));
        } else {
            return value;
        }
    }

    /**
     * Each name maps to its first value from getQueryParameter, so repeated keys collapse to one
     * entry. The map is new on each call and holds Strings typed as Object.
     */
    private static HashMap<String, Object> getParams(Uri uri) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        Set<String> names = uri.getQueryParameterNames();
        if (names != null) {
            for (String name : names) {
                paramsMap.put(name, uri.getQueryParameter(name));
            }
        }

        return paramsMap;
    }

    /**
     * Resolves a string resource by name at runtime: the id is looked up first, then its text.
     */
    private static String getString(String name) {
        return ResourceToolsUtils.getString(ResourceToolsUtils.getStringId(name));
    }

    /**
     * 查询某个商品是否已支付
     *
     * @param context
     * @param params
     * @param callBack
     */
    public static void isProductPaid(Context context, Uri params, SDKRouterCallBack callBack) {
        String productId = params.getQueryParameter("productId");
        String playerId = params.getQueryParameter("playerId");
        // Only productId is required. playerId is not checked and goes into the request map even
        // when null.
        if (TextUtils.isEmpty(productId)) {
            callBack.onFail(-11005, "道具标识为空", null);
        } else {
            // The host is fetched from the coreData route on every call, and the path, which
            // starts with a slash, is appended to it directly.
            String msForHost = (String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null);
            String url = msForHost + "/ms-order/sdk_/products/has/bought/product";
    
            MSLog.i(TAG, "isProductPaid -- url: " + url);
    
            Map<String, String> paramP = new HashMap<>();
            paramP.put("productId", productId);
            paramP.put("playerId", playerId);
    
            // Both outcomes are forwarded as they are, with the response string as data on
            // success.
            MsRequest.get(context, url, paramP, new MsRequestCallback<String>() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    MSLog.i(TAG, "isProductPaid -- onSuccess: " + message + " , data : " + data);
        
                    callBack.onSuccess(message, data);
                }
    
                @Override
                public void onFailure(int code, String message, Object data) {
                    MSLog.i(TAG, "isProductPaid -- onFailure: " + message + " , data : " + data);
        
                    callBack.onFail(code, message, data);
                }
            });
        }

    }

    /**
     * Same flow as isProductPaid but against the feed endpoint, with an extra keyName parameter
     * that is sent unchecked and may be null.
     */
    public static void isProductPaidOLD(Context context, Uri params, SDKRouterCallBack callBack) {
        String productId = params.getQueryParameter("productId");
        String playerId = params.getQueryParameter("playerId");
        String keyName = params.getQueryParameter("keyName");
        if (TextUtils.isEmpty(productId)) {
            callBack.onFail(-11005, "道具标识为空", null);
        } else {
            String msForHost = (String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null);
            String url = msForHost + "/ms-feed/sdk_/feed/thirdParty/productHadPaid";

            MSLog.i(TAG, "isProductPaidOLD -- url: " + url);

            Map<String, String> paramP = new HashMap<>();
            paramP.put("productId", productId);
            paramP.put("playerId", playerId);
            paramP.put("keyName", keyName);

            MsRequest.get(context, url, paramP, new MsRequestCallback<String>() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    MSLog.i(TAG, "isProductPaidOLD -- onSuccess: " + message + " , data : " + data);

                    callBack.onSuccess(message, data);
                }

                @Override
                public void onFailure(int code, String message, Object data) {
                    MSLog.i(TAG, "isProductPaidOLD -- onFailure: " + message + " , data : " + data);

                    callBack.onFail(code, message, data);
                }
            });
        }

    }


    /**
     * 查询玩家已购买的商品列表
     *
     * @param context
     * @param params
     * @param callBack
     */
    public static void getProductList(Context context, Uri params, SDKRouterCallBack callBack) {
        // No parameter is required here; playerId may be null and is sent as it is.
        String playerId = params.getQueryParameter("playerId");

        String msForHost = (String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null);
        String url = msForHost + "/ms-order/sdk_/products/bought/unique/product/list";

        MSLog.i(TAG, "getProductList -- url: " + url);

        Map<String, String> paramP = new HashMap<>();
        paramP.put("playerId", playerId);

        // A raw MsRequestCallback, so data arrives as an Object and is handed to the caller
        // untouched.
        MsRequest.get(context, url, paramP, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                MSLog.i(TAG, "getProductList -- onSuccess: " + message + " , data : " + data);

                callBack.onSuccess(message, data);
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                MSLog.i(TAG, "getProductList -- onFailure: " + message + " , data : " + data);

                callBack.onFail(code, message, data);
            }
        });
    }
}
