/*
 * Holds at most one result handler per type key, such as "wxAuth" or "share", and hands each out
 * once, because get removes the handler it returns. When nothing is registered, get returns a
 * shared default handler that only logs the result, so callers always receive a non-null handler.
 */
package com.ms.sdk.plugin.wechat.callback;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.wechat.bean.PluginResultBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 一次性的用于ms接口的固定回调调用的管理类
 * （单例管理IResultHandler回调）
 */
public class OneTimeResultCallbackMap {
    private static final String TAG = "d5g-OneTimeResultCall";

    private static volatile ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<>();


    //缺省的handler
    private static IResultHandler tempCallback = new IResultHandler() {
        @Override
        public void onFinish(PluginResultBean pluginResult) {
            try {
                MSLog.w(TAG, "假的回调onFinish: pluginResult = " + pluginResult.toString());
            } catch (Exception e) {
                MSLog.e(TAG, "onSuccess: ", e);
            }
        }
    };

    public static void put(String type, IResultHandler resultHandler) {
        MSLog.i(TAG, "put: ");
        synchronized (OneTimeResultCallbackMap.class) {
            try {
                MSLog.i(TAG, "put: 进入synchronized");
                // ConcurrentHashMap rejects null keys and values with a NullPointerException, so
                // such a put is logged and dropped. A second put for the same type replaces the
                // first.
                callbackMap.put(type, resultHandler);
            } catch (NullPointerException ex) {
                MSLog.e(TAG, "put: ", ex);
            }
        }
    }

    /**
     * 注意：此方法的调用一定要在put方法之后，否则会经常性的拿到空的真实回调，而获取到无用的假的回调（只会提示，不会做任何的执行）
     * 请确认代码是否满足这样的顺序。
     */
    public static IResultHandler get(String type) {
        MSLog.i(TAG, "get: ");
        synchronized (OneTimeResultCallbackMap.class) {
            MSLog.i(TAG, "get: 进入synchronized");
            IResultHandler resultHandler = null;
            try {
                // Removing rather than reading makes each handler single-use. A null type throws,
                // is logged, and ends in the default handler.
                resultHandler = callbackMap.remove(type);
            } catch (NullPointerException ex) {
                MSLog.e(TAG, "put: ", ex);
            }

            if (null != resultHandler) {
                return resultHandler;
            } else {
                MSLog.w(TAG, "get: 无法获取到真实回调，可能是没有传入回调");
                IResultHandler temp = tempCallback;
                return temp;
            }
        }
    }
}
