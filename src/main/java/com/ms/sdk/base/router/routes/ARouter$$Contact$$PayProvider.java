/*
 * Dispatches payment route names to PayProvider, passing the context, Uri and callBack through, so
 * every result comes back only via the callback. Names are matched in order with case-sensitive
 * equals. A name outside the seven routes is reported to DegradeService as a lost asynchronous
 * Postcard if there is a callback, and is otherwise ignored.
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
import com.ms.sdk.plugin.payment.PayProvider;

/**
 * Dispatch table for PayProvider. Every route is callback style, and contact always returns null.
 */
public class ARouter$$Contact$$PayProvider implements IMethodContact {

    private static final String TAG = "PayProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // A provider of any other type, including an MsPayProvider, fails at this cast.
        PayProvider contactProvider = (PayProvider) provider;

        if (methodName.equals("orderUpdate")) {
            Log.i(TAG, "consts: orderUpdate");
            contactProvider.orderUpdate(context,uriParse,callBack);
        } else if (methodName.equals("startOrderPollin")) {
            Log.i(TAG, "consts: startOrderPollin");
            contactProvider.startOrderPollin(context,uriParse,callBack);
        } else if (methodName.equals("stopOrderPollin")) {
            // The route name stopOrderPollin runs stopOrderResultPollin, so the two names cannot
            // be aligned by renaming only one side.
            Log.i(TAG, "consts: stopOrderPollin");
            contactProvider.stopOrderResultPollin(context,uriParse,callBack);
        } else if (methodName.equals("getChannelOrder")) {
            Log.i(TAG, "consts: getChannelOrder");
            contactProvider.getChannelOrder(context,uriParse,callBack);
        } else if (methodName.equals("isProductPaid")) {
            Log.i(TAG, "consts: isProductPaid");
            contactProvider.isProductPaid(context,uriParse,callBack);
        } else if (methodName.equals("isProductPaidOLD")) {
            Log.i(TAG, "consts: isProductPaidOLD");
            contactProvider.isProductPaidOLD(context,uriParse,callBack);
        } else if (methodName.equals("getProductList")) {
            Log.i(TAG, "consts: getProductList");
            contactProvider.getProductList(context,uriParse,callBack);
        }else {
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }
        }

        return null;

    }

}
