/*
 * Static registry of result handlers keyed by a function name, where each handler is handed out
 * once. put stores a handler, and get removes and returns it. A later get for the same key
 * receives a fallback handler that only logs the result, so callers such as the agreement
 * assembler call onFinish without a null check.
 */
package com.ms.sdk.plugin.protocol.dialog.helper;

import com.ms.sdk.base.log.MSLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 协议的回调
 */
public class OneTimeResultCallbackMap {

    private static final String TAG = "d5g-OneTimeResultCall";
    private static volatile ConcurrentHashMap<String, IResultHandler> callbackMap = new ConcurrentHashMap<>();
    /**
     * Fallback returned by get when no handler is stored under the key, so the value get returns
     * is never null.
     */
    private static IResultHandler tempCallback = new IResultHandler() {
        @Override
        public void onFinish(PluginResultBean pluginResult) {
            // 返回的东西无所谓
            try {
                MSLog.w(TAG,"假的回调onFinish: pluginResult = "+pluginResult.toString());
            } catch (Exception e) {
                MSLog.e(TAG,"onSuccess: ",e);
            }
        }
    };

    /**
     * 保存
     *
     * @param func
     * @param callbackContext
     */
    public static void put(String func, IResultHandler callbackContext) {
        MSLog.i(TAG,"put: ");
        synchronized (OneTimeResultCallbackMap.class) {
            try {
                MSLog.i(TAG,"put: 进入synchronized");
                // ConcurrentHashMap rejects a null key or handler with NullPointerException; this
                // is logged and nothing is stored. A later put with the same key replaces the
                // earlier handler.
                callbackMap.put(func, callbackContext);
            } catch (NullPointerException e) {
                MSLog.e(TAG,"put: ",e);
            }
        }
    }

    /**
     * 获取
     *
     * @param func
     * @return
     */
    public static IResultHandler get(String func) {
        MSLog.i(TAG,"get: ");
        IResultHandler result = null;
        synchronized (OneTimeResultCallbackMap.class) {
            MSLog.i(TAG,"get: 进入synchronized");
            try {
                result = callbackMap.remove(func);
            } catch (NullPointerException e) {
                MSLog.e(TAG,"put: ",e);
            }
            if (result != null) {
                return result;
            } else {
                MSLog.w(TAG, "get: 无法获取到真实回调，可能是没有传入回调");
                return tempCallback;
            }
        }
    }

    public static boolean contain(String func){
        MSLog.i(TAG,"contain: ");
        return callbackMap.containsKey(func);
    }

}
