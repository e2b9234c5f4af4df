/*
 * Wraps a shared WeChat IWXAPI handle. init creates the handle, and login and isInstalled use it.
 * Before init, login does nothing and isInstalled returns false, because both check for a null
 * handle.
 */
package com.ms.sdk.plugin.login.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MsWechatLoginApiLogic {
    private static final String TAG = "d5g-MsWechatLoginApiLogic";
    /**
     * Static and shared by the singleton; a second init replaces the handle for all callers.
     */
    private static IWXAPI api;

    private static MsWechatLoginApiLogic instance;

    /**
     * Created lazily on first call; every later call returns the same object.
     */
    public static MsWechatLoginApiLogic getInstance() {
        if (instance == null){
            instance = new MsWechatLoginApiLogic();
        }
        return instance;
    }

    private MsWechatLoginApiLogic() {
    }

    public void init(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
    }

    public void login() {
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat for user-info authorization; the auth result comes back outside this class.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public boolean isInstalled(){
        if (api == null){
            return false;
        }
        return api.isWXAppInstalled();
    }
}
