/*
 * Dispatches a routed call onto an MsChannelProxyProvider by method name, in two styles. Six
 * routes (getPolicy, getPolicyCertification, isChannel, isSupport, setThirdLoginInfo,
 * getPayMethodId) return the provider's value directly. The rest hand the caller's callback to the
 * provider and fall through to return null. Unknown names are reported to the router's
 * DegradeService when a callback exists.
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
import com.ms.sdk.plugin.channel.MsChannelProxyProvider;

public class ARouter$$Contact$$MsChannelProxyProvider implements IMethodContact {

    private static final String TAG = "MsChannelProxyProvider Consts";

    /**
     * A caller has to know which style a name uses: for the callback routes the returned null
     * carries no meaning and the answer comes through callBack.
     */
    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // Any provider that is not an MsChannelProxyProvider fails this cast with
        // ClassCastException.
        MsChannelProxyProvider contactProvider = (MsChannelProxyProvider) provider;

        // Names match exactly and case-sensitively; a null methodName throws NullPointerException
        // here. The "getPolicy" route reaches getChannelPolicy, not a method of the same name.
        if (methodName.equals("getPolicy")) {
            Log.i(TAG, "consts: getPolicy");
            return contactProvider.getChannelPolicy(context,uriParse);
        } else if (methodName.equals("getPolicyCertification")) {
            Log.i(TAG, "consts: getPolicyCertification");
            return contactProvider.getPolicyCertification(context,uriParse);
        } else if (methodName.equals("isChannel")) {
            Log.i(TAG, "consts: isChannel");
            return contactProvider.isChannel(context,uriParse);
        } else if (methodName.equals("isSupport")) {
            Log.i(TAG, "consts: isSupport");
            return contactProvider.isSupport(context,uriParse);
        } else if (methodName.equals("init")) {
            Log.i(TAG, "consts: init");
            // Callback routes such as this one pass callBack as received, null included, and do
            // not return, so control reaches the final return null.
            contactProvider.init(context,uriParse,callBack);
        } else if (methodName.equals("login")) {
            Log.i(TAG, "consts: login");
            contactProvider.login(context,uriParse,callBack);
        } else if (methodName.equals("pay")) {
            Log.i(TAG, "consts: pay");
            contactProvider.pay(context,uriParse,callBack);
        } else if (methodName.equals("logout")) {
            Log.i(TAG, "consts: logout");
            contactProvider.logout(context,uriParse,callBack);
        } else if (methodName.equals("switchAccount")) {
            Log.i(TAG, "consts: switchAccount");
            contactProvider.switchAccount(context,uriParse,callBack);
        } else if (methodName.equals("setThirdLoginInfo")) {
            Log.i(TAG, "consts: setThirdLoginInfo");
            // A synchronous route placed among callback ones: it gets no callback and returns the
            // provider's value.
            return contactProvider.setThirdLoginInfo(context,uriParse);
        } else if (methodName.equals("exit")) {
            Log.i(TAG, "consts: exit");
            contactProvider.exit(context,uriParse,callBack);
        } else if (methodName.equals("showFloatView")) {
            Log.i(TAG, "consts: showFloatView");
            contactProvider.showFloatView(context,uriParse,callBack);
        } else if (methodName.equals("dismissFloatView")) {
            Log.i(TAG, "consts: dismissFloatView");
            contactProvider.dismissFloatView(context,uriParse,callBack);
        } else if (methodName.equals("dataReport")) {
            Log.i(TAG, "consts: dataReport");
            contactProvider.dataReport(context,uriParse,callBack);
        } else if (methodName.equals("getPayMethodId")) {
            Log.i(TAG, "consts: getPayMethodId");
            // Also synchronous, while getPaymentParam just below is callback-driven, so these two
            // neighbouring routes answer in different ways.
            return contactProvider.getPayMethodId(context,uriParse);
        } else if (methodName.equals("getPaymentParam")) {
            Log.i(TAG, "consts: getPaymentParam");
            contactProvider.getPaymentParam(context,uriParse,callBack);
        } else if (methodName.equals("showDashBoard")) {
            Log.i(TAG, "consts: showDashBoard");
            contactProvider.showDashBoard(context,uriParse,callBack);
        } else if (methodName.equals("getCertification")) {
            Log.i(TAG, "consts: getCertification");
            // Here getCertification is callback-driven, whereas the LoginProvider dispatcher
            // answers a route of the same name by return value.
            contactProvider.getCertification(context,uriParse,callBack);
        } else if (methodName.equals("callCertification")) {
            Log.i(TAG, "consts: callCertification");
            contactProvider.callCertification(context,uriParse,callBack);
        } else if (methodName.equals("gotoForum")) {
            Log.i(TAG, "consts: gotoForum");
            contactProvider.gotoForum(context,uriParse,callBack);
        } else if (methodName.equals("gotoPrivilege")) {
            Log.i(TAG, "consts: gotoPrivilege");
            contactProvider.gotoPrivilege(context,uriParse,callBack);
        } else if (methodName.equals("querySubscription")) {
            Log.i(TAG, "consts: querySubscription");
            contactProvider.querySubscription(context,uriParse,callBack);
        } else if (methodName.equals("manageSubscription")) {
            Log.i(TAG, "consts: manageSubscription");
            contactProvider.manageSubscription(context,uriParse,callBack);
        }else {

            // An unknown name is reported only when a callback exists; without one it is dropped
            // and null is returned.
            if (null != callBack) {
                // The Postcard is marked ASYNCHRONOUS and carries the Uri, its path, an empty
                // string, the unknown name and the callback; a null Uri throws at getPath().
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        // Also reached by every callback route and by an unknown name.
        return null;

    }

}
