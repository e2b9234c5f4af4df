/*
 * Routes event-report method names for MsMdataProvider to provider methods with the context,
 * rebuilt Uri and callback. Matching is exact and case-sensitive, so "heartbeatEvent" or
 * "UserEventDataUpload" fall through to the degrade branch.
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
import com.ms.sdk.plugin.mdata.MsMdataProvider;

/**
 * Dispatch table for MsMdataProvider. Every route answers through callBack; the route names differ from
 * the method names (userEventDataUpload, HeartbeatEvent, customEvent).
 */
public class ARouter$$Contact$$MsMdataProvider implements IMethodContact {

    private static final String TAG = "MsMdataProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The cast holds because ARouter chooses this dispatcher by the provider's simple class
        // name.
        MsMdataProvider contactProvider = (MsMdataProvider) provider;

        if (methodName.equals("userEventDataUpload")) {
            Log.i(TAG, "consts: userEventDataUpload");
            // Route userEventDataUpload calls UserEventDataUpload; only the first letter differs.
            contactProvider.UserEventDataUpload(context,uriParse,callBack);
        } else if (methodName.equals("HeartbeatEvent")) {
            Log.i(TAG, "consts: HeartbeatEvent");
            // Route HeartbeatEvent calls heartbeatEventReport, and customEvent below calls
            // customEventReport.
            contactProvider.heartbeatEventReport(context,uriParse,callBack);
        } else if (methodName.equals("customEvent")) {
            Log.i(TAG, "consts: customEvent");
            contactProvider.customEventReport(context,uriParse,callBack);
        }else {

            // A null callback drops an unknown name; otherwise DegradeService gets a new
            // asynchronous Postcard built from uriParse.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        return null;

    }

}
