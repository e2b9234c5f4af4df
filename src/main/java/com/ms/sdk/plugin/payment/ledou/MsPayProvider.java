/*
 * Registers under the router path PluginPay and exposes six method routes. Each route passes the
 * same context, Uri and callback to the matching static DskyPayImpl method. On load it subscribes
 * to MsldNotifyListener, and notifications 4097 and 4098 both rebuild the charge-method list
 * through DskyPayImpl.init, which showChargePage needs.
 */
package com.ms.sdk.plugin.payment.ledou;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * 乐斗支付 -- > 入口
 */
@Route(path = "PluginPay")
public class MsPayProvider implements IProvider, IMsldNotify {

    private static final String TAG = "d5g-MsPayProvider";

    @Override
    public void load(Context application) {
        // The subscription is made here. Until one of the handled messages arrives, DskyPayImpl
        // has no method list and showChargePage cannot list methods.
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage message) {
        // Both handled codes run the same init, so each arrival rebuilds the list from the current
        // online config. All other codes are ignored.
        switch (message.code) {
            case 4097:
                // 收到通知后初始化乐斗支付方式
                DskyPayImpl.init();
                break;
            case 4098:
                DskyPayImpl.init();
                break;
            default:
                break;
        }
    }

    /**
     * The route methods add no checks and pass their arguments through unchanged. The methodPath
     * string is what callers use to reach them, so changing it changes the route.
     */
    @MethodRoute(methodPath = "showChargePage")
    public void showChargePage(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.showChargePage(context, params, callBack);
    }

    @MethodRoute(methodPath = "getPaymentParam")
    public void getPaymentParam(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.getPaymentParam(context, params, callBack);
    }

    @MethodRoute(methodPath = "startPayByMethodId")
    public void startPayByMethodId(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.startPayByMethodId(context, params, callBack);
    }

    @MethodRoute(methodPath = "isProductPaid")
    public void isProductPaid(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.isProductPaid(context, params, callBack);
    }

    @MethodRoute(methodPath = "isProductPaidOLD")
    public void isProductPaidOLD(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.isProductPaidOLD(context, params, callBack);
    }

    @MethodRoute(methodPath = "getProductList")
    public void getProductList(Context context, Uri params, SDKRouterCallBack callBack) {
        DskyPayImpl.getProductList(context, params, callBack);
    }
}
