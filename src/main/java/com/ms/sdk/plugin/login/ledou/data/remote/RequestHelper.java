/*
 * Routes every login-plugin HTTP call through one shared instance to MsRequest, with the overloads
 * narrowing down to two senders: one attaches a token and one does not. POST bodies are JSON built
 * from the parameter map, while GET passes the map itself. When a token is wanted, it and its type
 * are read from LocalDataImpl at call time, so the values are whatever that store returns at that
 * moment. The explicit-token overload covers callers that already hold the token themselves.
 */
package com.ms.sdk.plugin.login.ledou.data.remote;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.login.ledou.callback.MsAccountCallback;
import com.ms.sdk.plugin.login.ledou.data.local.LocalDataImpl;

import org.json.JSONObject;

import java.util.Map;

/**
 * 登录插件的请求: 交给 MsRequest, 结果按回调的泛型解析.
 * needToken: 带上登录插件内存中的令牌 (Authorization: tokenType accessToken).
 * 两个开关的形式里第一个开关所有调用方都传 true, 请求与单开关形式相同.
 */
public class RequestHelper {

    private static final String TAG = "d5g-RequestHelper";
    private static final RequestHelper INSTANCE = new RequestHelper();

    /**
     * Token source for needToken calls; it is read on each request and never cached in this class.
     */
    private final LocalDataImpl localData = new LocalDataImpl();

    public static RequestHelper getInstance() {
        return INSTANCE;
    }

    public void post(String url, Map<String, String> params, boolean first, boolean needToken, MsAccountCallback callback) {
        post(url, params, needToken, callback);
    }

    public void post(String url, Map<String, String> params, boolean needToken, MsAccountCallback callback) {
        // A null map is sent as the empty JSON object "{}" rather than failing, e.g. post(url,
        // null, false, cb) posts the body {}.
        post(url, params == null ? "{}" : new JSONObject(params).toString(), needToken, callback);
    }

    public void post(String url, String jsonBody, boolean needToken, MsAccountCallback callback) {
        if (needToken) {
            post(url, jsonBody, localData.getAccessToken(), localData.getTokenType(), callback);
        } else {
            MSLog.d(TAG, "post " + url);
            // No token and the boolean flag false: the untokened form of MsRequest.post.
            MsRequest.post(ApplicationCache.get(), url, null, null, jsonBody, false, callback);
        }
    }

    /**
     * 用给定的令牌 (自动登录时令牌还不在内存里).
     */
    public void post(String url, Map<String, String> params, boolean needToken, String accessToken, String tokenType, MsAccountCallback callback) {
        // Unlike the four-argument map form, this one has no null guard on params and always sends
        // the given token, whatever needToken says.
        post(url, new JSONObject(params).toString(), accessToken, tokenType, callback);
    }

    private void post(String url, String jsonBody, String accessToken, String tokenType, MsAccountCallback callback) {
        MSLog.d(TAG, "post with token " + url);
        // Every tokened POST ends here, passing true as the flag where the untokened path passes
        // false.
        MsRequest.post(ApplicationCache.get(), url, accessToken, tokenType, jsonBody, true, callback);
    }

    public void get(String url, Map<String, String> params, boolean first, boolean needToken, MsAccountCallback callback) {
        get(url, params, needToken, callback);
    }

    public void get(String url, Map<String, String> params, boolean needToken, MsAccountCallback callback) {
        MSLog.d(TAG, "get " + url);
        if (needToken) {
            // GET parameters go to MsRequest as the map, not as a JSON body.
            MsRequest.get(ApplicationCache.get(), url, localData.getAccessToken(), localData.getTokenType(), params, callback);
        } else {
            MsRequest.get(ApplicationCache.get(), url, params, callback);
        }
    }
}
