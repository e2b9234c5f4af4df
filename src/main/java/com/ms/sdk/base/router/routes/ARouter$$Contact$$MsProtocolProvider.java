/*
 * Dispatches protocol-related route names to MsProtocolProvider. Each name is tested in order with
 * case-sensitive equals. The matched method receives the context, Uri and callBack, except
 * syncProtocolChecked, which gets no callback and whose result is returned directly. Names outside
 * the ten known routes are passed to DegradeService as an asynchronous Postcard, provided a
 * callback was given.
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
import com.ms.sdk.plugin.protocol.MsProtocolProvider;

/**
 * Dispatch table for MsProtocolProvider. syncProtocolChecked returns a value; every other route answers
 * through callBack. The route confirmProtocol calls showConfirmProtocol.
 */
public class ARouter$$Contact$$MsProtocolProvider implements IMethodContact {

    private static final String TAG = "MsProtocolProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // A provider of another type fails with ClassCastException at this cast, so only an
        // MsProtocolProvider may be passed in.
        MsProtocolProvider contactProvider = (MsProtocolProvider) provider;

        if (methodName.equals("getProtocol")) {
            Log.i(TAG, "consts: getProtocol");
            contactProvider.getProtocol(context,uriParse,callBack);
        } else if (methodName.equals("showProtocol")) {
            Log.i(TAG, "consts: showProtocol");
            contactProvider.showProtocol(context,uriParse,callBack);
        } else if (methodName.equals("protocolChecked")) {
            Log.i(TAG, "consts: protocolChecked");
            contactProvider.protocolChecked(context,uriParse,callBack);
        } else if (methodName.equals("syncProtocolChecked")) {
            Log.i(TAG, "consts: syncProtocolChecked");
            return contactProvider.syncProtocolChecked(context,uriParse);
        } else if (methodName.equals("saveProtocolStatus")) {
            Log.i(TAG, "consts: saveProtocolStatus");
            contactProvider.saveProtocolStatus(context,uriParse,callBack);
        } else if (methodName.equals("getUserProtocol")) {
            Log.i(TAG, "consts: getUserProtocol");
            contactProvider.getUserProtocol(context,uriParse,callBack);
        } else if (methodName.equals("getPrivateProtocol")) {
            Log.i(TAG, "consts: getPrivateProtocol");
            contactProvider.getPrivateProtocol(context,uriParse,callBack);
        } else if (methodName.equals("showUserProtocol")) {
            Log.i(TAG, "consts: showUserProtocol");
            contactProvider.showUserProtocol(context,uriParse,callBack);
        } else if (methodName.equals("showPrivateProtocol")) {
            Log.i(TAG, "consts: showPrivateProtocol");
            contactProvider.showPrivateProtocol(context,uriParse,callBack);
        } else if (methodName.equals("confirmProtocol")) {
            Log.i(TAG, "consts: confirmProtocol");
            contactProvider.showConfirmProtocol(context,uriParse,callBack);
        }else {

            // A null callBack skips the lost-route report entirely, leaving the caller with only
            // the null below.
            if (null != callBack) {
                // The Postcard is marked ASYNCHRONOUS and carries the Uri, its path, an empty
                // string, the unmatched name and the callback.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        // All nine callback routes end here, so their return value is always null.
        return null;

    }

}
