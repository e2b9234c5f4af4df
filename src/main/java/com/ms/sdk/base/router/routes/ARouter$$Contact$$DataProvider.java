/*
 * Dispatches a routed call, named by a method string, onto a DataProvider and returns that
 * provider's value synchronously. The router supplies the provider object, the method name and the
 * parsed Uri. contact compares the name against a fixed set of route names, logs the match, and
 * forwards context and Uri to the matching provider method. Unknown names are reported to the
 * router's DegradeService as a lost route, but only when a callback was supplied, and the caller
 * then gets null.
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
import com.ms.sdk.core.provider.DataProvider;

public class ARouter$$Contact$$DataProvider implements IMethodContact {

    /**
     * Tag shared by every log line written from contact below.
     */
    private static final String TAG = "DataProvider Consts";

    /**
     * Returns whatever the chosen DataProvider method returns, or null when no name matches. The
     * callback is never passed to the provider here, because every branch answers by return value;
     * it is used only to report an unknown name.
     */
    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The router must hand in a DataProvider; any other object makes this cast throw
        // ClassCastException before any name is checked.
        DataProvider contactProvider = (DataProvider) provider;

        // Names are matched exactly and case-sensitively with equals, so a null methodName throws
        // NullPointerException here. Each name appears once in the chain, so at most one branch
        // runs.
        if (methodName.equals("getConfig")) {
            Log.i(TAG, "consts: getConfig");
            // The route name and the provider method differ here: "getConfig" reaches
            // getMSLDConfig, and "getConfigString" below reaches getMSLDConfigString.
            return contactProvider.getMSLDConfig(context,uriParse);
        } else if (methodName.equals("getConfigString")) {
            Log.i(TAG, "consts: getConfigString");
            return contactProvider.getMSLDConfigString(context,uriParse);
        } else if (methodName.equals("getDeviceID")) {
            Log.i(TAG, "consts: getDeviceID");
            return contactProvider.getDeviceID(context,uriParse);
        } else if (methodName.equals("getAppID")) {
            Log.i(TAG, "consts: getAppID");
            return contactProvider.getAppID(context,uriParse);
        } else if (methodName.equals("getAppKey")) {
            Log.i(TAG, "consts: getAppKey");
            return contactProvider.getAppKey(context,uriParse);
        } else if (methodName.equals("getAppSecret")) {
            Log.i(TAG, "consts: getAppSecret");
            return contactProvider.getAppSecret(context,uriParse);
        } else if (methodName.equals("getChannelID")) {
            Log.i(TAG, "consts: getChannelID");
            return contactProvider.getChannelID(context,uriParse);
        } else if (methodName.equals("getChannelGroupID")) {
            Log.i(TAG, "consts: getChannelGroupID");
            return contactProvider.getChannelGroupID(context,uriParse);
        } else if (methodName.equals("getSdkVersion")) {
            Log.i(TAG, "consts: getSdkVersion");
            return contactProvider.getSdkVersion(context,uriParse);
        } else if (methodName.equals("getAppVersion")) {
            Log.i(TAG, "consts: getAppVersion");
            return contactProvider.getAppVersion(context,uriParse);
        } else if (methodName.equals("getEnvMode")) {
            Log.i(TAG, "consts: getEnvMode");
            return contactProvider.getEnvMode(context,uriParse);
        } else if (methodName.equals("getQQAppID")) {
            Log.i(TAG, "consts: getQQAppID");
            return contactProvider.getQQAppID(context,uriParse);
        } else if (methodName.equals("getWxAppID")) {
            Log.i(TAG, "consts: getWxAppID");
            return contactProvider.getWxAppID(context,uriParse);
        } else if (methodName.equals("getWxAppSecret")) {
            Log.i(TAG, "consts: getWxAppSecret");
            return contactProvider.getWxAppSecret(context,uriParse);
        } else if (methodName.equals("getPublicKey")) {
            Log.i(TAG, "consts: getPublicKey");
            return contactProvider.getPublicKey(context,uriParse);
        } else if (methodName.equals("getChannelSdkParam")) {
            Log.i(TAG, "consts: getChannelSdkParam");
            return contactProvider.getChannelSdkParam(context,uriParse);
        } else if (methodName.equals("getChannelIdentifier")) {
            Log.i(TAG, "consts: getChannelIdentifier");
            return contactProvider.getChannelIdentifier(context,uriParse);
        } else if (methodName.equals("getMsHost")) {
            Log.i(TAG, "consts: getMsHost");
            return contactProvider.getMsHost(context,uriParse);
        } else if (methodName.equals("getCompanyEntity")) {
            Log.i(TAG, "consts: getCompanyEntity");
            return contactProvider.getCompanyEntity(context,uriParse);
        } else if (methodName.equals("getActivity")) {
            Log.i(TAG, "consts: getActivity");
            return contactProvider.getActivity(context,uriParse);
        } else if (methodName.equals("get")) {
            Log.i(TAG, "consts: get");
            return contactProvider.get(context,uriParse);
        } else if (methodName.equals("save")) {
            Log.i(TAG, "consts: save");
            return contactProvider.save(context,uriParse);
        }else {

            // With a null callback an unknown name is dropped silently and null is returned. With
            // a callback, it travels inside the Postcard so the degrade handler can answer the
            // caller.
            if (null != callBack) {
                // The Postcard is marked ASYNCHRONOUS and carries the Uri, its path, an empty
                // string and the unknown method name; uriParse.getPath() runs here, so a null Uri
                // throws on this branch.
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        // Reached only by the unknown-name branch, since every matched branch returns directly.
        return null;

    }

}
