/*
 * Routes method names for MsJiguangLoginProvider through an exact, case-sensitive if-else chain:
 * init, checkAuthEnable and auth go to provider methods of the same name with the context, rebuilt
 * Uri and callback, while closeAuth is called without the callback. Unknown names reach
 * DegradeService as an asynchronous Postcard only when a callback exists.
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
import com.ms.sdk.plugin.login.jiguang.MsJiguangLoginProvider;

/**
 * Dispatch table for MsJiguangLoginProvider. closeAuth returns its value, the others answer through callBack.
 */
public class ARouter$$Contact$$MsJiguangLoginProvider implements IMethodContact {

    private static final String TAG = "MsJiguangLoginProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The cast holds because ARouter chooses this dispatcher by the provider's simple class
        // name.
        MsJiguangLoginProvider contactProvider = (MsJiguangLoginProvider) provider;

        if (methodName.equals("init")) {
            Log.i(TAG, "consts: init");
            contactProvider.init(context,uriParse,callBack);
        } else if (methodName.equals("checkAuthEnable")) {
            Log.i(TAG, "consts: checkAuthEnable");
            contactProvider.checkAuthEnable(context,uriParse,callBack);
        } else if (methodName.equals("auth")) {
            Log.i(TAG, "consts: auth");
            contactProvider.auth(context,uriParse,callBack);
        } else if (methodName.equals("closeAuth")) {
            Log.i(TAG, "consts: closeAuth");
            // closeAuth's result goes straight back to the caller, so a synchronous navigation can
            // read it; every other path ends at return null.
            return contactProvider.closeAuth(context,uriParse);
        }else {

            // A null callback drops an unknown name without a degrade call.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        return null;

    }

}
