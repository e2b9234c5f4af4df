/*
 * Router provider mounted at `/payment` that exposes payment operations as method routes. Its
 * `load` method registers it with MsldNotifyListener, and the `notify` method only receives
 * messages after that registration. Most routes pull query parameters from the Uri and delegate to
 * PayRequest, PollingHelper or ProductHelper, which report back through the supplied
 * SDKRouterCallBack. The polling routes use no callback at all.
 */
package com.ms.sdk.plugin.payment;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.logic.ProductHelper;
import com.ms.sdk.plugin.payment.logic.pay.PayRequest;
import com.ms.sdk.plugin.payment.logic.polling.PollingHelper;
import com.ms.sdk.plugin.payment.manager.ProductManager;
import com.ms.sdk.utils.StringUtils;

import java.util.HashMap;

@Route(path = "/payment")
public class PayProvider implements IProvider, IMsldNotify {

    @Override
    public void load(Context context) {
        // Registration is what lets `notify` receive broadcast messages such as the product reload
        // request.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        // 4097: reload the product list from the server
        if (msg.code == 4097) {
            ProductManager.getProductsFromServer();
        }
    }

    /**
     * 告知游戏服务端订单的内购状态
     */
    @MethodRoute(methodPath = "orderUpdate")
    public void orderUpdate(Context context, Uri postcard, SDKRouterCallBack callBack) {
        // A missing `orderNo` parameter comes back as null and is passed to the request unchanged.
        String orderNo = postcard.getQueryParameter("orderNo");
        PayRequest.noticeOrderProductState(context, orderNo, new MsRequestCallback() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                // On success only the message is forwarded and the response object is dropped. On
                // failure the code, message and object are all passed through.
                callBack.onSuccess(msg, null);
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                callBack.onFail(code, msg, obj);
            }
        });
    }

    @MethodRoute(methodPath = "startOrderPollin")
    public void startOrderPollin(Context context, Uri parameter, SDKRouterCallBack sdkRouterCallBack) {
        String playerId = parameter.getQueryParameter("playerId");
        // Without a `playerId` the route returns silently and the router callback is never
        // invoked.
        if (playerId == null) {
            return;
        }
        PollingHelper.OrderPollingStart(playerId);
    }

    @MethodRoute(methodPath = "stopOrderPollin")
    public void stopOrderResultPollin(Context context, Uri postcard, SDKRouterCallBack callBack) {
        // Stops every polling task regardless of the Uri contents, and invokes no callback.
        PollingHelper.stopAllPollingTask();
    }

    @MethodRoute(methodPath = "getChannelOrder")
    public void getChannelOrder(Context context, Uri postcard, SDKRouterCallBack callBack) {
        String apiCtl = postcard.getQueryParameter("path");
        String requestInfo = postcard.getQueryParameter("params");

    }

    /**
     * 获取第三方渠道商的订单
     */
    private HashMap getChannelOrderInfo(Uri postcard) {
        // Each of the six query values passes through `getVaildString` before being stored under
        // the same key name it was read from.
        String app_id = StringUtils.getVaildString(postcard.getQueryParameter("app_id"));
        String store_id = StringUtils.getVaildString(postcard.getQueryParameter("store_id"));
        String order_id = StringUtils.getVaildString(postcard.getQueryParameter("order_id"));
        String orderAmount = StringUtils.getVaildString(postcard.getQueryParameter("orderAmount"));
        String order_title = StringUtils.getVaildString(postcard.getQueryParameter("order_title"));
        String order_desc = StringUtils.getVaildString(postcard.getQueryParameter("order_desc"));
        HashMap<String, String> hashMap = new HashMap(6);
        hashMap.put("app_id", app_id);
        hashMap.put("store_id", store_id);
        hashMap.put("order_id", order_id);
        hashMap.put("orderAmount", orderAmount);
        hashMap.put("order_title", order_title);
        hashMap.put("order_desc", order_desc);
        return hashMap;
    }

    /**
     * 道具是否支付过了
     */
    @MethodRoute(methodPath = "isProductPaid")
    public void isProductPaid(Context context, Uri postcard, SDKRouterCallBack callBack) {
        // The raw Uri and callback are handed over unchanged, so ProductHelper parses the
        // parameters and answers the caller.
        ProductHelper.isProductPaid(context, postcard, callBack);
    }

    /**
     * 道具是否支付过了
     */
    @MethodRoute(methodPath = "isProductPaidOLD")
    public void isProductPaidOLD(Context context, Uri postcard, SDKRouterCallBack callBack) {
        ProductHelper.isProductPaidOLD(context, postcard, callBack);
    }

    /**
     * 获取道具列表
     */
    @MethodRoute(methodPath = "getProductList")
    public void getProductList(Context context, Uri postcard, SDKRouterCallBack callBack) {
        // Like the two routes above, this delegates everything to ProductHelper, which parses the
        // Uri and replies through the callback.
        ProductHelper.getProductList(context, postcard, callBack);
    }

}
