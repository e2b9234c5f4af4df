/*
 * Dispatches a routed call onto a LoginProvider by method name. Most routes are queries answered
 * synchronously by return value. getPlayerIdList is the only route that hands the caller's
 * callback to the provider and returns null, leaving the answer to that callback. Unknown names
 * are reported to the router's DegradeService when a callback exists.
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
import com.ms.sdk.plugin.login.LoginProvider;

public class ARouter$$Contact$$LoginProvider implements IMethodContact {

    private static final String TAG = "LoginProvider Consts";

    /**
     * Returns the provider's value for a matched query, and null for getPlayerIdList or an unknown
     * name, so a null result alone does not tell those cases apart.
     */
    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // Any provider that is not a LoginProvider fails this cast with ClassCastException.
        LoginProvider contactProvider = (LoginProvider) provider;

        // Names match exactly and case-sensitively; a null methodName throws NullPointerException
        // here.
        if (methodName.equals("isLedouLogin")) {
            Log.i(TAG, "consts: isLedouLogin");
            return contactProvider.isLedouLogin(context,uriParse);
        } else if (methodName.equals("isLogined")) {
            Log.i(TAG, "consts: isLogined");
            return contactProvider.isLogined(context,uriParse);
        } else if (methodName.equals("getMSLDAccount")) {
            Log.i(TAG, "consts: getMSLDAccount");
            // "getMSLDAccount" and "getMSLDAccountString" are separate routes, each forwarded to
            // the provider method of the same name.
            return contactProvider.getMSLDAccount(context,uriParse);
        } else if (methodName.equals("getMSLDAccountString")) {
            Log.i(TAG, "consts: getMSLDAccountString");
            return contactProvider.getMSLDAccountString(context,uriParse);
        } else if (methodName.equals("getCertification")) {
            Log.i(TAG, "consts: getCertification");
            return contactProvider.getCertification(context,uriParse);
        } else if (methodName.equals("isMinor")) {
            Log.i(TAG, "consts: isMinor");
            return contactProvider.isMinor(context,uriParse);
        } else if (methodName.equals("getAge")) {
            Log.i(TAG, "consts: getAge");
            return contactProvider.getAge(context,uriParse);
        } else if (methodName.equals("isGuestLogin")) {
            Log.i(TAG, "consts: isGuestLogin");
            return contactProvider.isGuestLogin(context,uriParse);
        } else if (methodName.equals("getLoginType")) {
            Log.i(TAG, "consts: getLoginType");
            return contactProvider.getLoginType(context,uriParse);
        } else if (methodName.equals("dlogLoginRequest")) {
            Log.i(TAG, "consts: dlogLoginRequest");
            return contactProvider.dlogLoginRequest(context,uriParse);
        } else if (methodName.equals("getPlayerId")) {
            Log.i(TAG, "consts: getPlayerId");
            return contactProvider.getPlayerId(context,uriParse);
        } else if (methodName.equals("getOpenId")) {
            Log.i(TAG, "consts: getOpenId");
            return contactProvider.getOpenId(context,uriParse);
        } else if (methodName.equals("getTokenType")) {
            Log.i(TAG, "consts: getTokenType");
            return contactProvider.getTokenType(context,uriParse);
        } else if (methodName.equals("getAccessToken")) {
            Log.i(TAG, "consts: getAccessToken");
            return contactProvider.getAccessToken(context,uriParse);
        } else if (methodName.equals("getPlayerIdList")) {
            // The one callback-driven route: the provider gets callBack as received, even null,
            // and control falls through to return null instead of returning a value.
            Log.i(TAG, "consts: getPlayerIdList");
            contactProvider.getPlayerIdList(context,uriParse,callBack);
        }else {

            // An unknown name is reported only when a callback exists; the callback rides inside
            // the Postcard.
            if (null != callBack) {
                // Building the Postcard calls uriParse.getPath(), so a null Uri throws on this
                // branch.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        return null;

    }

}
