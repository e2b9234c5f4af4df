/*
 * Receives the result of a router authorization request. On success, the returned code is put
 * under custom.code in a JSON request, and the request goes to thirdLogin with the caller's
 * callback. The loginType field is read from core data by a synchronous router call and falls back
 * to Hwx when that call returns null. On failure, the router's code and message pass straight to
 * the caller's callback.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import org.json.JSONObject;

class MsLoginApiLogic$15 implements SDKRouterCallBack {
    final /* synthetic */ MsAccountCallback val$topCallback;
    final /* synthetic */ MsLoginApiLogic this$0;

    MsLoginApiLogic$15(MsLoginApiLogic this$0, MsAccountCallback cb) {
        super();
        this.this$0 = this$0;
        this.val$topCallback = cb;
    }

    @Override
    public void onSuccess(String tag, Object object) {
        MSLog.i("login-ledou-MsLoginApiLogic", "wechat.auth ==> data: " + object);
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject jsonObjectTemp = new JSONObject();
            // The cast expects the router to return the auth code as a String; any other type
            // throws ClassCastException and is handled by the catch below.
            jsonObjectTemp.put("code", (String)object);
            Object data = SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/get", new MsLoginApiLogic$15$1(this));
            jsonObject.put("loginType", data == null ? "Hwx" : (String)data);
            jsonObject.put("custom", jsonObjectTemp);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request ends the login here with -14003, so thirdLogin
            // is not called.
            this.val$topCallback.onFailure(-14003, e.getMessage(), (Object)null);
            return;
        }

        MsLoginApiLogic.getInstance().thirdLogin(jsonObject.toString(), this.val$topCallback);
    }

    @Override
    public void onFail(int code, String message, Object object) {
        MSLog.i("login-ledou-MsLoginApiLogic", "wechat.auth() ==> fail " + code + ":" + message);
        this.val$topCallback.onFailure(code, message, (Object)null);
    }
}
