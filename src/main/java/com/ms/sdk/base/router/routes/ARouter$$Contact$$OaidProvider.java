/*
 * Exposes one route, getOaid, whose OaidProvider result is returned directly while callBack goes
 * unused. Every other name, when a callback exists, is reported to DegradeService as a lost
 * asynchronous Postcard.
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
import com.ms.sdk.plugin.oaid.OaidProvider;

/**
 * Dispatch table for OaidProvider. getOaid returns a value.
 */
public class ARouter$$Contact$$OaidProvider implements IMethodContact {

    private static final String TAG = "OaidProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        OaidProvider contactProvider = (OaidProvider) provider;

        // The callback is not forwarded here, so a caller must read the return value. A null may
        // mean either an unknown name or a null result.
        if (methodName.equals("getOaid")) {
            Log.i(TAG, "consts: getOaid");
            return contactProvider.getOaid(context,uriParse);
        }else {

            // An unknown name without a callback gives a silent null.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        return null;

    }

}
