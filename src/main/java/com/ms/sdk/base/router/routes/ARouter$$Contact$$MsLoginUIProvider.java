/*
 * Routes method names for MsLoginUIProvider, passing the context, rebuilt Uri and callback to one
 * provider method per name. Only userCenter is renamed; the rest share names with their methods.
 * Unknown names go to DegradeService when a callback exists.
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
import com.ms.sdk.plugin.login.ledou.ui.MsLoginUIProvider;

/**
 * Dispatch table for MsLoginUIProvider ("account"). Every route answers through callBack, so
 * contact always returns null.
 */
public class ARouter$$Contact$$MsLoginUIProvider implements IMethodContact {

    private static final String TAG = "MsLoginUIProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse, SDKRouterCallBack callBack) {
        // The cast holds because ARouter picks this dispatcher by the provider's simple class
        // name.
        MsLoginUIProvider contactProvider = (MsLoginUIProvider) provider;

        if (methodName.equals("login")) {
            Log.i(TAG, "consts: login");
            contactProvider.login(context, uriParse, callBack);
        } else if (methodName.equals("userCenter")) {
            // Route userCenter calls showUserCenter; a request for "showUserCenter" is treated as
            // unknown.
            Log.i(TAG, "consts: userCenter");
            contactProvider.showUserCenter(context, uriParse, callBack);
        } else if (methodName.equals("guestLogin")) {
            Log.i(TAG, "consts: guestLogin");
            contactProvider.guestLogin(context, uriParse, callBack);
        } else if (methodName.equals("logout")) {
            Log.i(TAG, "consts: logout");
            contactProvider.logout(context, uriParse, callBack);
        } else if (methodName.equals("autoLogin")) {
            Log.i(TAG, "consts: autoLogin");
            contactProvider.autoLogin(context, uriParse, callBack);
        } else if (methodName.equals("authentication")) {
            Log.i(TAG, "consts: authentication");
            contactProvider.authentication(context, uriParse, callBack);
        } else if (methodName.equals("phoneBindPolicyRequirement")) {
            Log.i(TAG, "consts: phoneBindPolicyRequirement");
            contactProvider.phoneBindPolicyRequirement(context, uriParse, callBack);
        } else if (methodName.equals("dismissAuthenticationDialog")) {
            Log.i(TAG, "consts: dismissAuthenticationDialog");
            contactProvider.dismissAuthenticationDialog(context, uriParse, callBack);
        } else {
            // With a null callback an unknown name does nothing; otherwise the degrade Postcard
            // copies uriParse's query as its parameters.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS, uriParse, uriParse.getPath(), "", methodName,
                                callBack));
            }
        }
        return null;
    }
}
