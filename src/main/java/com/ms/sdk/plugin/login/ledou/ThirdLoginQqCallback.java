/*
 * Handles the result of a QQ authorization router call. On success it turns the returned openid
 * and access token into a third-party login request body, adds a loginType read from coreData or
 * the default "Hqq", and passes it to MsLoginApiLogic.thirdLogin with the same top callback.
 * Failures, including a malformed result, go straight to topCallback.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;

import org.json.JSONObject;

class ThirdLoginQqCallback implements SDKRouterCallBack {
	final MsLoginApiLogic outer;
    final MsAccountCallback topCallback;
    
    ThirdLoginQqCallback(MsLoginApiLogic outer, MsAccountCallback callback) {
		this.outer = outer;
		topCallback = callback;
	}

	@Override
    public void onSuccess(String command, Object obj) {
        MSLog.i("login-ledou-MsLoginApiLogic", "qqLogin.auth ==> data: "+obj);
        
        JSONObject body = new JSONObject();
        try {
            // obj must be a String[] with at least two entries, openid first and token second; a
            // wrong type or a short array throws inside the try and is reported as -14003.
            String[] data = (String[]) obj;
            JSONObject custom = new JSONObject();
            custom.put("openid", data[0]);
            custom.put("accessToken", data[1]);
            
            Object loginType = SDKRouter.getInstance().syncAction(ApplicationCache.get(),
				    "coreData/get", 
				    new CoreDataKeyMap(this) 
				    );
            // A missing coreData value falls back to "Hqq"; a non-String value fails the cast and
            // takes the -14003 path.
            if (null != loginType) {
            	body.put("loginType", (String)loginType);
            } else {
            	body.put("loginType", "Hqq");
            }
            
            
            body.put("custom", custom);
        } catch (Exception e) {
            e.printStackTrace();
            topCallback.onFailure(-14003, e.getMessage(), null);
            return;
        }

        // Reached only when the body was fully built, so thirdLogin never receives a partial
        // request.
        MsLoginApiLogic.getInstance().thirdLogin(body.toString(), topCallback);
    }

    @Override
    public void onFail(int code, String msg, Object obj) {
        MSLog.i("login-ledou-MsLoginApiLogic", "qqLogin.auth() ==> fail "+code+":"+msg);
        topCallback.onFailure(code, msg, obj);
    }
    
}
