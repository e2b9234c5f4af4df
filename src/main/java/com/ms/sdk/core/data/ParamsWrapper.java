/*
 * Process-wide key-value store shared by the config loaders and the host setup. A lazily created
 * singleton wraps a ConcurrentHashMap. Because that map rejects null keys and values, put and
 * putAll drop entries with empty keys or null values instead of throwing.
 */
package com.ms.sdk.core.data;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>参数包装类</p>
 */
public class ParamsWrapper {

    public static final String TAG = "ParamsWrapper";

    private Map<String, Object> paramMap;

    private ParamsWrapper() {
        paramMap = new ConcurrentHashMap<>();
    }

    /**
     * The holder class is initialized on the first call, so class-loading rules create the
     * instance lazily and only once.
     */
    public static ParamsWrapper get() {
        return SingleTonFifthInner.SINGLETON;
    }

    private static class SingleTonFifthInner {
        private static final ParamsWrapper SINGLETON = new ParamsWrapper();
    }

    public void put(String key, Object value) {
        if (value == null || TextUtils.isEmpty(key) || paramMap == null) {
            MSLog.d("CORE", "params is null,put fail!!!");
            return;
        }
        paramMap.put(key, value);
    }

    /**
     * Existing keys are overwritten, so when two configs are loaded in sequence the later one wins
     * on shared keys.
     */
    public void putAll(HashMap<String, Object> params) {
        if (paramMap == null || params == null) {
            MSLog.d("CORE", "params is null,put fail!!!");
            return;
        }
        Set<Entry<String, Object>> entrySet = params.entrySet();
        for (Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            paramMap.put(key, value);
        }
    }

    /**
     * Returns null, not an empty string, for an absent key, so callers that cast the result to
     * String must handle null.
     */
    public Object getParam(String key) {
        if (paramMap == null) {
            MSLog.d("CORE", "params is null !!!");
            return "";
        }
        if (paramMap.containsKey(key)) {
            return paramMap.get(key);
        } else {
            MSLog.d("CORE", "params does not contain key!!!");
            return null;
        }
    }

    /**
     * Empty keys and absent keys are ignored.
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (paramMap.containsKey(key)) {
            paramMap.remove(key);
        }
    }

}
