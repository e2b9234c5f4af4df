/*
 * Routes checkUpdate and update to UpdateProvider, forwarding the context, Uri and callback, and
 * both report only through the callback. Any other name is passed to DegradeService as a lost
 * asynchronous Postcard, but only when a callback was given.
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
import com.ms.sdk.plugin.update.UpdateProvider;

/**
 * Dispatch table for UpdateProvider. Every route is callback style, and contact always returns null.
 */
public class ARouter$$Contact$$UpdateProvider implements IMethodContact {

    private static final String TAG = "UpdateProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // Fails with ClassCastException for any provider that is not an UpdateProvider.
        UpdateProvider contactProvider = (UpdateProvider) provider;

        // This table does not enforce calling checkUpdate before update; each name delegates on
        // its own.
        if (methodName.equals("checkUpdate")) {
            Log.i(TAG, "consts: checkUpdate");
            contactProvider.checkUpdate(context,uriParse,callBack);
        } else if (methodName.equals("update")) {
            Log.i(TAG, "consts: update");
            contactProvider.update(context,uriParse,callBack);
        } else {
            // Without a callback, an unknown name just returns null.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }
        }

        return null;
    }

}
