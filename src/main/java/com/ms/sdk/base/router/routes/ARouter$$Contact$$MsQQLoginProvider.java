/*
 * Sends the auth and isInstall route names to MsQQLoginProvider. auth reports through callBack,
 * while isInstall returns its result directly without using callBack. Any other name is handed to
 * DegradeService, but only if a callback was supplied.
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
import com.ms.sdk.plugin.login.qq.MsQQLoginProvider;

/**
 * Dispatch table for MsQQLoginProvider. isInstall returns its value, auth answers through callBack.
 */
public class ARouter$$Contact$$MsQQLoginProvider implements IMethodContact {

    private static final String TAG = "MsQQLoginProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        MsQQLoginProvider contactProvider = (MsQQLoginProvider) provider;

        // Exact, case-sensitive match: a request for "Auth" takes the lost-route path instead.
        if (methodName.equals("auth")) {
            Log.i(TAG, "consts: auth");
            contactProvider.auth(context,uriParse,callBack);
        } else if (methodName.equals("isInstall")) {
            Log.i(TAG, "consts: isInstall");
            return contactProvider.isInstall(context,uriParse);
        }else {

            // With callBack null, an unknown name returns null without any report.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        // auth also falls through to here, so its caller never gets a return value.
        return null;

    }

}
