/*
 * Gates payment routes in the router's interceptor chain. For the three payment paths, it takes
 * the first product id from the `productList` URL parameter and checks the product against
 * ProductManager. It copies price, description and name onto the postcard, and may ask the policy
 * plugin for a payment limit before passing control to PayHelper. Every other path continues down
 * the chain untouched. On a payment path this interceptor never calls `onContinue` itself; the
 * chain is either interrupted here or handed to PayHelper along with the interceptor callback.
 */
package com.ms.sdk.plugin.payment;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.annotation.Interceptor;
import com.ms.sdk.base.router.facade.callback.InterceptorCallback;
import com.ms.sdk.base.router.facade.template.IInterceptor;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.payment.bean.Product;
import com.ms.sdk.plugin.payment.logic.pay.PayHelper;
import com.ms.sdk.plugin.payment.manager.ProductManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@Interceptor(priority = 7)
public class PayInterceptor implements IInterceptor {
    private final String TAG = PayInterceptor.class.getSimpleName();

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String routerPath = postcard.getModulePath();
        // Only these three module paths are intercepted; any other path falls to the `else` branch
        // and continues unchanged.
        if ("PluginPay/showChargePage".equals(routerPath)
                || "PluginPay/startPayByMethodId".equals(routerPath)
                || "channelProxy/pay".equals(routerPath)) {
            // A null or empty id skips the product lookup and parameter enrichment, but the policy
            // check and dispatch below still run.
            String productId = getProductId(postcard);
            if (!TextUtils.isEmpty(productId)) {
                Product productInfo = ProductManager.getProductInfo(productId);
                // An unknown product fails the caller's router callback with -15007 and stops the
                // chain, so PayHelper is never reached.
                if (productInfo == null) {
                    postcard.getSdkRouterCallBack().onFail(-15007, "支付失败,无效的道具id", null);
                    callback.onInterrupt(null);
                    return;
                }
                // The policy request below reads `pay_price` from the postcard's parameters, so
                // these values are added first.
                HashMap<String, Object> map = new HashMap<>();
                map.put("pay_price", productInfo.getPrice());
                map.put("pay_product_des", productInfo.getDescription());
                map.put("subject", productInfo.getProductName());
                map.put("pay_product_name", productInfo.getProductName());
                postcard.addParam(map);
            }
            // The result is a boxed Boolean; the `usePolicy` test treats null the same as false.
            Boolean paypolicyExsit = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "policy/isPolicyPluginExist", null);
            MSLog.d(TAG, "policy plugin exist " + paypolicyExsit);
            String requestFromDefaultStr = (String) postcard.getParameter("requestFromDefault");
            // Only the exact string "true" counts; a missing parameter or "TRUE" gives false.
            boolean requestFromDefault = "true".equals(requestFromDefaultStr);
            MSLog.d(TAG, "request from default " + requestFromDefault);
            // Example: the plugin exists, the path is startPayByMethodId and requestFromDefault is
            // "true", so usePolicy is false and payment dispatches directly. For showChargePage
            // with the same flag, the policy is still consulted.
            boolean usePolicy = paypolicyExsit != null && paypolicyExsit && !("PluginPay/startPayByMethodId".equals(routerPath) && requestFromDefault);
            if (usePolicy) {
                // The policy answer arrives asynchronously, so the interceptor callback is only
                // resolved inside this callback.
                SDKRouter.getInstance().action(postcard.getmActivityContext(), "policy/paymentLimit", new HashMap<String, Object>() {
                    {
                        put("productList", postcard.getParameter("productList"));
                        put("pay_price", postcard.getParameter("pay_price"));
                    }
                }, new SDKRouterCallBack() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        // The policy result code decides the outcome: 0 blocks payment, 1 and 2
                        // proceed, and any other value matches no case, so neither callback is
                        // called here.
                        int code = (int) obj;
                        switch (code) {
                            case 0: {
                                // The caller sees -15013 with the policy's own message and object,
                                // and the chain is interrupted.
                                postcard.getSdkRouterCallBack().onFail(-15013, msg, obj);
                                callback.onInterrupt(new Throwable("force limit pay"));
                                break;
                            }
                            case 2:
                            case 1:
                                if ("PluginPay/showChargePage".equals(routerPath)) {
                                    PayHelper.showChargePage(postcard, callback);
                                } else if ("PluginPay/startPayByMethodId".equals(routerPath)) {
                                    PayHelper.startPayByMethodId(postcard, callback);
                                } else if ("channelProxy/pay".equals(routerPath)) {
                                    PayHelper.channelPay(postcard, callback);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, Object obj) {
                        // A policy error passes its code, message and object straight through to
                        // the caller, then interrupts the chain.
                        MSLog.e(TAG, "payment limit error,code:" + code + ",msg:" + msg + ",object:" + obj);
                        postcard.getSdkRouterCallBack().onFail(code, msg, obj);
                        callback.onInterrupt(new Throwable("payment limit error"));
                    }
                });
            } else {
                // Without the policy plugin, or for a default-originated startPayByMethodId, the
                // request goes to the same PayHelper entry points with no limit check.
                if ("PluginPay/showChargePage".equals(routerPath)) {
                    PayHelper.showChargePage(postcard, callback);
                } else if ("PluginPay/startPayByMethodId".equals(routerPath)) {
                    PayHelper.startPayByMethodId(postcard, callback);
                } else if ("channelProxy/pay".equals(routerPath)) {
                    PayHelper.channelPay(postcard, callback);
                }
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * Reads only the first element of the `productList` JSON array. For example,
     * `[{"productId":"p1"},{"productId":"p2"}]` gives "p1". A missing parameter, invalid JSON, an
     * empty array or a missing `productId` key all throw and end as null.
     */
    private String getProductId(Postcard param) {
        String productId = null;
        try {
            String parameter = param.getSdkUrl().getQueryParameter("productList");
            JSONArray jsonArray = new JSONArray(parameter);
            JSONObject jsonObj = jsonArray.getJSONObject(0);
            productId = jsonObj.getString("productId");
        } catch (Exception e) {
            productId = null;
        }
        return productId;
    }

    @Override
    public void load(Context context) {

    }
}
