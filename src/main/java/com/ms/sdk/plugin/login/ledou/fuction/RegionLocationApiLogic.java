/*
 * Asks the server for the user's region and passes the outcome straight to a router callback, with
 * one shared instance serving all callers.
 */
package com.ms.sdk.plugin.login.ledou.fuction;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.remote.Consts;
import com.ms.sdk.plugin.login.ledou.data.remote.RequestHelper;

import java.util.HashMap;

/**
 * 地域识别: type "registered" 查注册地区, 其它 (含空) 查上次登录地区. 需要登录.
 */
public class RegionLocationApiLogic {

    private static final String TAG = "d5g-RegionLocationApiLogic";
    private static final RegionLocationApiLogic INSTANCE = new RegionLocationApiLogic();

    public static RegionLocationApiLogic getInstance() {
        return INSTANCE;
    }

    public void getRegionLocation(String type, SDKRouterCallBack callBack) {
        // Exact match only: "Registered" or null both pick the last-login endpoint.
        String url = "registered".equals(type) ? Consts.KAPI_GET_USER_REGISTERED_LOCATION : Consts.KAPI_GET_USER_LOGIN_LOCATION;
        MSLog.i(TAG, "getRegionLocation type:" + type);
        // Posts an empty map, which becomes the body {}, with the in-memory token; the String type
        // parameter of the callback decides how the response data is parsed.
        RequestHelper.getInstance().post(url, new HashMap<String, String>(0), true, new MsAccountCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // The response code is dropped on success; only msg and data reach the router
                // callback.
                callBack.onSuccess(msg, data);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                callBack.onFail(code, msg, data);
            }
        });
    }
}
