/*
 * Carries one route request through ARouter: the target Uri, the method name parsed from it, the
 * call style, a callback and a string parameter map. The map starts as a copy of the Uri's query,
 * and buildUri writes its current contents back into a fresh query, so the dispatcher sees the
 * final values.
 */
package com.ms.sdk.base.router.facade;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;

/**
 * 一次路由请求: 路径, 参数 (拦截器可以修改) 和回调
 */
public class Postcard {
    private final Context mActivityContext;
    private final MethodType methodType;
    private final Uri sdkUrl;
    private final String path;
    private final String group;
    private final String methodName;
    private SDKRouterCallBack sdkRouterCallBack;
    /**
     * Keys are unique, so a later addParam with the same key replaces an earlier or query-supplied
     * value.
     */
    private final HashMap<String, Object> parameter = new HashMap<>();

    public Postcard(Context context, MethodType methodType, Uri uri, String path, String group, String methodName,
                    SDKRouterCallBack callBack) {
        this.mActivityContext = context;
        this.methodType = methodType;
        this.sdkUrl = uri;
        this.path = path;
        this.group = group;
        this.methodName = methodName;
        this.sdkRouterCallBack = callBack;
        // A null Uri leaves the map empty; for a repeated query key, getQueryParameter returns
        // only the first value.
        if (uri != null) {
            for (String key : uri.getQueryParameterNames()) {
                parameter.put(key, uri.getQueryParameter(key));
            }
        }
    }

    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }

    public String getPath() {
        return path;
    }

    /**
     * @return "provider/method", 即 "/sdk/" 之后的部分
     */
    public String getModulePath() {
        // Example: "/sdk/login/autoLogin" gives "login/autoLogin"; a path without the "/sdk/"
        // prefix is returned unchanged.
        return path == null ? null : path.replaceFirst("^/sdk/", "");
    }

    public String getMethodName() {
        return methodName;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public Uri getSdkUrl() {
        return sdkUrl;
    }

    /**
     * Returns the live map, so changes made through it show up in buildUri.
     */
    public HashMap<String, Object> getParameter() {
        return parameter;
    }

    public Object getParameter(String key) {
        return parameter.get(key);
    }

    /**
     * 参数以字符串保存, 路由方法从重建的 Uri 中读取
     */
    public void addParam(String key, Object value) {
        // Example: addParam("count", 3) stores "3"; a null value stores an empty string.
        parameter.put(key, value == null ? "" : String.valueOf(value));
    }

    public void addParam(HashMap<String, Object> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                addParam(key, map.get(key));
            }
        }
    }

    public SDKRouterCallBack getSdkRouterCallBack() {
        return sdkRouterCallBack;
    }

    public void setSdkRouterCallBack(SDKRouterCallBack sdkRouterCallBack) {
        this.sdkRouterCallBack = sdkRouterCallBack;
    }

    public Context getmActivityContext() {
        return mActivityContext;
    }

    /**
     * @return 原 Uri 的 scheme, authority 和 path, 加上当前的参数
     */
    public Uri buildUri() {
        // Needs a non-null sdkUrl; query order follows HashMap iteration, not the order of the
        // original query.
        Uri.Builder builder = sdkUrl.buildUpon().clearQuery();
        for (String key : parameter.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(parameter.get(key)));
        }
        return builder.build();
    }
}
