/*
 * Holds login result handlers by string key so that each handler stored by put is handed out once
 * by get, which removes it. When no handler is stored for a key, get returns a shared placeholder
 * that only logs the result, so callers never get null back. put and get lock on the class, while
 * contain reads the map without the lock.
 */
package com.ms.sdk.plugin.login.ledou.callback;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 登录结果一次性回调池，取出后即移除
 */
public class OneTimeResultCallbackMap {

    private static final String TAG = "d5g-OneTimeResultCall";
    /**
     * ConcurrentHashMap throws NullPointerException on null keys or values; put and get catch and
     * log it, so a null callback is dropped rather than stored.
     */
    private static volatile ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<>();

    /**
     * The try also covers a null pluginResult, whose toString call would throw.
     */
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

    public static void put(String key, IResultHandler callback) {

        MSLog.i(TAG, "put: ");
        synchronized (OneTimeResultCallbackMap.class) {
            try {
                MSLog.i(TAG, "put: 进入synchronized");
                callbackMap.put(key, callback);
            } catch (NullPointerException e) {
                MSLog.e(TAG, "put: ", e);
            }
        }
    }

    public static IResultHandler get(String key) {

        MSLog.i(TAG, "get: ");
        synchronized (OneTimeResultCallbackMap.class) {
            MSLog.i(TAG, "get: 进入synchronized");
            IResultHandler callback = null;
            try {
                // Removing instead of reading is what makes each handler one-time: a second get
                // for the same key returns the placeholder.
                callback = callbackMap.remove(key);
            } catch (NullPointerException e) {
                MSLog.e(TAG, "put: ", e);
            }
            if (callback != null) {
                return callback;
            } else {
                MSLog.w(TAG, "get: 无法获取到真实回调，可能是没有传入回调");
                return tempCallback;
            }
        }
    }

    /**
     * Unlike put and get, a null key here throws NullPointerException uncaught, and a true result
     * can be out of date once another thread calls get.
     */
    public static boolean contain(String key) {

        MSLog.i(TAG, "contain: ");
        return callbackMap.containsKey(key);
    }
}
