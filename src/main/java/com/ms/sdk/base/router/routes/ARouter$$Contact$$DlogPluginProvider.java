/*
 * Dispatches a routed call onto a DlogPluginProvider by method name. Every matched method receives
 * context, Uri and the caller's callback and returns nothing, so any result reaches the caller
 * only through that callback. Unknown names go to the router's DegradeService as a lost route when
 * a callback exists, and contact returns null in every case.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.calbedex.v2.DlogPluginProvider;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * Holds no state besides its log tag, so calls on one instance do not affect each other.
 */
public class ARouter$$Contact$$DlogPluginProvider implements IMethodContact {

    private static final String TAG = "DlogPluginProvider Consts";

    /**
     * A matched branch does not return; control falls through to the final return null, so callers
     * must wait on callBack rather than use the return value.
     */
    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The provider must be a DlogPluginProvider; any other object fails this cast with
        // ClassCastException.
        DlogPluginProvider contactProvider = (DlogPluginProvider) provider;

        // Exact, case-sensitive match; a null methodName throws NullPointerException at this first
        // comparison.
        if (methodName.equals("loginEvent")) {
            Log.i(TAG, "consts: loginEvent");
            // callBack is passed on as received, null included; only the unknown-name branch
            // checks it.
            contactProvider.loginEvent(context,uriParse,callBack);
        } else if (methodName.equals("logoutEvent")) {
            Log.i(TAG, "consts: logoutEvent");
            contactProvider.logoutEvent(context,uriParse,callBack);
        } else if (methodName.equals("initApiOnBackground")) {
            Log.i(TAG, "consts: initApiOnBackground");
            contactProvider.initApiOnBackground(context,uriParse,callBack);
        } else if (methodName.equals("regist")) {
            Log.i(TAG, "consts: regist");
            // The route is spelled "regist", so a call spelled "register" falls through to the
            // degrade branch.
            contactProvider.regist(context,uriParse,callBack);
        } else if (methodName.equals("login")) {
            Log.i(TAG, "consts: login");
            // "login" and "loginOnApplication" below, like "logout" and "logoutOnApplication", are
            // separate routes to separate provider methods, and both differ from "loginEvent" and
            // "logoutEvent" above.
            contactProvider.login(context,uriParse,callBack);
        } else if (methodName.equals("logout")) {
            Log.i(TAG, "consts: logout");
            contactProvider.logout(context,uriParse,callBack);
        } else if (methodName.equals("sdkCustomEventFlow")) {
            Log.i(TAG, "consts: sdkCustomEventFlow");
            contactProvider.sdkCustomEventFlow(context,uriParse,callBack);
        } else if (methodName.equals("customEventFlow")) {
            Log.i(TAG, "consts: customEventFlow");
            contactProvider.customEventFlow(context,uriParse,callBack);
        } else if (methodName.equals("loadingCompleted")) {
            Log.i(TAG, "consts: loadingCompleted");
            contactProvider.loadingCompleted(context,uriParse,callBack);
        } else if (methodName.equals("enterCompletedFlow")) {
            Log.i(TAG, "consts: enterCompletedFlow");
            contactProvider.enterCompletedFlow(context,uriParse,callBack);
        } else if (methodName.equals("moneyFlow")) {
            Log.i(TAG, "consts: moneyFlow");
            contactProvider.moneyFlow(context,uriParse,callBack);
        } else if (methodName.equals("itemFlow")) {
            Log.i(TAG, "consts: itemFlow");
            contactProvider.itemFlow(context,uriParse,callBack);
        } else if (methodName.equals("itemMoneyFlow")) {
            Log.i(TAG, "consts: itemMoneyFlow");
            contactProvider.itemMoneyFlow(context,uriParse,callBack);
        } else if (methodName.equals("playerExpFlow")) {
            Log.i(TAG, "consts: playerExpFlow");
            contactProvider.playerExpFlow(context,uriParse,callBack);
        } else if (methodName.equals("snsFlow")) {
            Log.i(TAG, "consts: snsFlow");
            contactProvider.snsFlow(context,uriParse,callBack);
        } else if (methodName.equals("roundFlow")) {
            Log.i(TAG, "consts: roundFlow");
            contactProvider.roundFlow(context,uriParse,callBack);
        } else if (methodName.equals("roleFlow")) {
            Log.i(TAG, "consts: roleFlow");
            contactProvider.roleFlow(context,uriParse,callBack);
        } else if (methodName.equals("loginOnApplication")) {
            Log.i(TAG, "consts: loginOnApplication");
            contactProvider.loginOnApplication(context,uriParse,callBack);
        } else if (methodName.equals("logoutOnApplication")) {
            Log.i(TAG, "consts: logoutOnApplication");
            contactProvider.logoutOnApplication(context,uriParse,callBack);
        }else {

            // Without a callback an unknown name is neither logged nor reported, and the caller
            // cannot tell it from a matched call, since both return null.
            if (null != callBack) {
                // The lost-route Postcard carries the Uri, its path, an empty string, the method
                // name and the callback; getPath() dereferences uriParse, so a null Uri throws
                // here.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        // Returned on every path, matched or not.
        return null;

    }

}
