/*
 * Routes a method name from the SDK router to the matching MsPayProvider call, passing the
 * context, the request Uri and the caller's callback straight through. Names are compared with
 * case-sensitive equals in a fixed chain, and the first match wins. A name that matches nothing is
 * reported to DegradeService as a lost asynchronous Postcard, but only when a callback was
 * supplied; otherwise the call ends silently.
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
import com.ms.sdk.plugin.payment.ledou.MsPayProvider;

/**
 * Dispatch table for MsPayProvider. Every route is callback style, and contact always returns null.
 */
public class ARouter$$Contact$$MsPayProvider implements IMethodContact {

    private static final String TAG = "MsPayProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The provider must be an MsPayProvider; any other object throws ClassCastException here,
        // before any name is checked.
        MsPayProvider contactProvider = (MsPayProvider) provider;

        if (methodName.equals("showChargePage")) {
            Log.i(TAG, "consts: showChargePage");
            contactProvider.showChargePage(context,uriParse,callBack);
        } else if (methodName.equals("getPaymentParam")) {
            Log.i(TAG, "consts: getPaymentParam");
            contactProvider.getPaymentParam(context,uriParse,callBack);
        } else if (methodName.equals("startPayByMethodId")) {
            Log.i(TAG, "consts: startPayByMethodId");
            contactProvider.startPayByMethodId(context,uriParse,callBack);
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
            // Without a callback there is nobody to tell, so an unknown name simply yields null.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }
        }

        // Every branch reaches this line, so the results of the six routes travel only through
        // callBack.
        return null;

    }

}
