/*
 * Routes method names for AliPayH5Provider: "pay" and "getPaymentParam" forward the context, Uri
 * and callback to the provider methods of those names. Any other name is handed to DegradeService
 * as a new asynchronous Postcard, but only when a callback exists.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.payment.ledou.alipay.h5.AliPayH5Provider;

/**
 * Dispatch table for AliPayH5Provider. Every route is callback style, and contact always returns null.
 */
public class ARouter$$Contact$$AliPayH5Provider implements IMethodContact {

    private static final String TAG = "AliPayH5Provider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The cast holds because ARouter picks this class by the provider's simple class name.
        AliPayH5Provider contactProvider = (AliPayH5Provider) provider;

        if (methodName.equals("pay")) {
            Log.i(TAG, "consts: pay");
            contactProvider.pay(context,uriParse,callBack);
        } else if (methodName.equals("getPaymentParam")) {
            Log.i(TAG, "consts: getPaymentParam");
            contactProvider.getPaymentParam(context,uriParse,callBack);
        }else {
            // With a null callback an unknown name is dropped silently; the new Postcard copies
            // uriParse's query into its parameters.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }
        }

        return null;

    }

}
