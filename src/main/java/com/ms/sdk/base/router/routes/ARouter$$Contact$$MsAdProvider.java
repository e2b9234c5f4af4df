/*
 * Dispatches a routed call onto an MsAdProvider by method name, passing context, Uri and callback.
 * Every branch returns null, so results reach the caller only through the callback. Unknown names
 * go to DegradeService as a lost route when a callback exists.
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
import com.ms.sdk.plugin.adtrack.MsAdProvider;

public class ARouter$$Contact$$MsAdProvider implements IMethodContact {

    private static final String TAG = "MsAdProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // Any provider that is not an MsAdProvider fails this cast with ClassCastException.
        MsAdProvider contactProvider = (MsAdProvider) provider;

        if (methodName.equals("adclick")) {
            Log.i(TAG, "consts: adclick");
            contactProvider.adclick(context,uriParse,callBack);
        } else if (methodName.equals("customevent")) {
            Log.i(TAG, "consts: customevent");
            contactProvider.customEvent(context,uriParse,callBack);
        } else if (methodName.equals("purchase")) {
            Log.i(TAG, "consts: purchase");
            contactProvider.purchase(context,uriParse,callBack);
        } else if (methodName.equals("register")) {
            Log.i(TAG, "consts: register");
            contactProvider.register(context,uriParse,callBack);
        } else if (methodName.equals("login")) {
            Log.i(TAG, "consts: login");
            contactProvider.login(context,uriParse,callBack);
        }else {

            // With a null callback an unknown name is dropped, and its null return looks the same
            // as a matched call's.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        return null;

    }

}
