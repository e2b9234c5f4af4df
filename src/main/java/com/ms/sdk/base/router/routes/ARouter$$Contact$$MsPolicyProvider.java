/*
 * Maps route names to MsPolicyProvider methods for the SDK router. Value routes return the
 * provider's result directly and never touch callBack. Callback routes pass it through and fall to
 * the final null. Unmatched names reach DegradeService only when a callback exists.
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
import com.ms.sdk.plugin.policy.MsPolicyProvider;

/**
 * Dispatch table for MsPolicyProvider. startPlayLimit, getTimeLimitTips and isPolicyPluginExist
 * return a value; paymentLimit and checkTime answer through callBack and return null.
 */
public class ARouter$$Contact$$MsPolicyProvider implements IMethodContact {

    private static final String TAG = "MsPolicyProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        MsPolicyProvider contactProvider = (MsPolicyProvider) provider;

        // The route name differs from the method: startPlayLimit runs handleRemainTime, so
        // renaming either side breaks callers that send startPlayLimit.
        if (methodName.equals("startPlayLimit")) {
            Log.i(TAG, "consts: startPlayLimit");
            return contactProvider.handleRemainTime(context,uriParse);
        } else if (methodName.equals("getTimeLimitTips")) {
            Log.i(TAG, "consts: getTimeLimitTips");
            return contactProvider.getTimeLimitTips(context,uriParse);
        } else if (methodName.equals("isPolicyPluginExist")) {
            Log.i(TAG, "consts: isPolicyPluginExist");
            return contactProvider.isPolicyPluginExist(context,uriParse);
        } else if (methodName.equals("paymentLimit")) {
            Log.i(TAG, "consts: paymentLimit");
            contactProvider.paymentLimit(context,uriParse,callBack);
        } else if (methodName.equals("checkTime")) {
            Log.i(TAG, "consts: checkTime");
            contactProvider.checkRemainTime(context,uriParse,callBack);
        }else {
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }
        }

        // Callers of value routes see null both for an unknown name and for a provider result of
        // null, so the two cannot be told apart from the return value.
        return null;

    }

}
