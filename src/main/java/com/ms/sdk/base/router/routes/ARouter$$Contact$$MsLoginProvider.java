/*
 * Routes method names for MsLoginProvider to provider methods, each given the context, the rebuilt
 * Uri with the request's parameters, and the callback that delivers the outcome. Names are
 * compared exactly and case-sensitively in one if-else chain; the first match wins and nothing
 * else is tried. Most route names equal the method names, but userNameLogin, syncWechatInfo and
 * realNameInfo call differently named methods. An unknown name with a callback goes to
 * DegradeService.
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
import com.ms.sdk.plugin.login.ledou.MsLoginProvider;

/**
 * Dispatch table for MsLoginProvider ("directAccount"). Every route is callback style, and contact
 * always returns null.
 */
public class ARouter$$Contact$$MsLoginProvider implements IMethodContact {

    private static final String TAG = "MsLoginProvider Consts";

    @Override
    public Object contact(Context context, Object provider, String methodName, Uri uriParse,SDKRouterCallBack callBack) {
        // The cast holds because ARouter picks this dispatcher from the provider's simple class
        // name; a different provider object would throw ClassCastException.
        MsLoginProvider contactProvider = (MsLoginProvider) provider;

        // methodName is the third path segment set by ARouter.build, e.g. "init" for a Uri path of
        // the form /sdk/<provider>/init.
        if (methodName.equals("init")) {
            Log.i(TAG, "consts: init");
            contactProvider.init(context,uriParse,callBack);
        } else if (methodName.equals("autoLogin")) {
            Log.i(TAG, "consts: autoLogin");
            contactProvider.autoLogin(context,uriParse,callBack);
        } else if (methodName.equals("guestLogin")) {
            Log.i(TAG, "consts: guestLogin");
            contactProvider.guestLogin(context,uriParse,callBack);
        } else if (methodName.equals("userNameLogin")) {
            // Route name and method name differ here: userNameLogin calls accountLogin.
            Log.i(TAG, "consts: userNameLogin");
            contactProvider.accountLogin(context,uriParse,callBack);
        } else if (methodName.equals("phoneLogin")) {
            Log.i(TAG, "consts: phoneLogin");
            contactProvider.phoneLogin(context,uriParse,callBack);
        } else if (methodName.equals("wechatLogin")) {
            Log.i(TAG, "consts: wechatLogin");
            contactProvider.wechatLogin(context,uriParse,callBack);
        } else if (methodName.equals("qqLogin")) {
            Log.i(TAG, "consts: qqLogin");
            contactProvider.qqLogin(context,uriParse,callBack);
        } else if (methodName.equals("jgLogin")) {
            Log.i(TAG, "consts: jgLogin");
            contactProvider.jgLogin(context,uriParse,callBack);
        } else if (methodName.equals("osAutoLogin")) {
            // The os-prefixed routes are names separate from autoLogin and guestLogin and reach
            // their own provider methods.
            Log.i(TAG, "consts: osAutoLogin");
            contactProvider.osAutoLogin(context,uriParse,callBack);
        } else if (methodName.equals("osGuestLogin")) {
            Log.i(TAG, "consts: osGuestLogin");
            contactProvider.osGuestLogin(context,uriParse,callBack);
        } else if (methodName.equals("facebookLogin")) {
            Log.i(TAG, "consts: facebookLogin");
            contactProvider.facebookLogin(context,uriParse,callBack);
        } else if (methodName.equals("googleLogin")) {
            Log.i(TAG, "consts: googleLogin");
            contactProvider.googleLogin(context,uriParse,callBack);
        } else if (methodName.equals("logout")) {
            // This logout reaches MsLoginProvider only; MsLoginUIProvider's dispatcher has its own
            // logout, chosen when the second path segment is that provider's route path.
            Log.i(TAG, "consts: logout");
            contactProvider.logout(context,uriParse,callBack);
        } else if (methodName.equals("getVerificationCode")) {
            // The verification-code, phone and password routes below each forward unchanged to the
            // method of the same name.
            Log.i(TAG, "consts: getVerificationCode");
            contactProvider.getVerificationCode(context,uriParse,callBack);
        } else if (methodName.equals("checkVerifyCode")) {
            Log.i(TAG, "consts: checkVerifyCode");
            contactProvider.checkVerifyCode(context,uriParse,callBack);
        } else if (methodName.equals("queryPhoneBindAccount")) {
            Log.i(TAG, "consts: queryPhoneBindAccount");
            contactProvider.queryPhoneBindAccount(context,uriParse,callBack);
        } else if (methodName.equals("bindPhone")) {
            Log.i(TAG, "consts: bindPhone");
            contactProvider.bindPhone(context,uriParse,callBack);
        } else if (methodName.equals("changeBindPhone")) {
            Log.i(TAG, "consts: changeBindPhone");
            contactProvider.changeBindPhone(context,uriParse,callBack);
        } else if (methodName.equals("setPassWord")) {
            Log.i(TAG, "consts: setPassWord");
            contactProvider.setPassWord(context,uriParse,callBack);
        } else if (methodName.equals("changePassWord")) {
            Log.i(TAG, "consts: changePassWord");
            contactProvider.changePassWord(context,uriParse,callBack);
        } else if (methodName.equals("resetPassWord")) {
            Log.i(TAG, "consts: resetPassWord");
            contactProvider.resetPassWord(context,uriParse,callBack);
        } else if (methodName.equals("authentication")) {
            Log.i(TAG, "consts: authentication");
            contactProvider.authentication(context,uriParse,callBack);
        } else if (methodName.equals("syncWechatInfo")) {
            // Spelling differs: route syncWechatInfo calls syncWeChatInfo, so a request for
            // "syncWeChatInfo" falls through to the degrade branch.
            Log.i(TAG, "consts: syncWechatInfo");
            contactProvider.syncWeChatInfo(context,uriParse,callBack);
        } else if (methodName.equals("realNameInfo")) {
            // Route realNameInfo calls getRealNameInfo.
            Log.i(TAG, "consts: realNameInfo");
            contactProvider.getRealNameInfo(context,uriParse,callBack);
        } else if (methodName.equals("getThirdPartyUserInfo")) {
            Log.i(TAG, "consts: getThirdPartyUserInfo");
            contactProvider.getThirdPartyUserInfo(context,uriParse,callBack);
        } else if (methodName.equals("getRegionLocation")) {
            Log.i(TAG, "consts: getRegionLocation");
            contactProvider.getRegionLocation(context,uriParse,callBack);
        }else {

            // Unknown name with a callback: DegradeService receives a new asynchronous Postcard
            // whose parameters are copied from uriParse's query; with a null callback the request
            // is dropped.
            if (null != callBack) {
                ARouter.getInstance().navigation(DegradeService.class).onLost(context,
                        new Postcard(context, MethodType.ASYNCHRONOUS,uriParse,uriParse.getPath(),"",methodName,
                                callBack));
            }

        }

        // A synchronous navigation to this provider therefore never gets data back; results must
        // come through the callback.
        return null;

    }

}
