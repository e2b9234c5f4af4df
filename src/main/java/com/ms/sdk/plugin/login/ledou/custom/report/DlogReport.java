package com.ms.sdk.plugin.login.ledou.custom.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * 登录插件的 Dlog 自定义事件上报 (dlog/sdkCustomEventFlow); 空值不上报.
 */
public class DlogReport {
    private static final String TAG = "d5g-ledou-DlogReport";

    public static void report(String eventId, String eventParam, String eventParamValue, String extraStr) {
        HashMap<String, Object> eventMap = new HashMap<>(4);
        if (!TextUtils.isEmpty(eventId))
            eventMap.put("EventId", eventId);
        if (!TextUtils.isEmpty(eventParam))
            eventMap.put("EventParam", eventParam);
        if (!TextUtils.isEmpty(eventParamValue))
            eventMap.put("EventParamValue", eventParamValue);
        if (!TextUtils.isEmpty(extraStr))
            eventMap.put("extStr1", extraStr);
        MSLog.i(TAG, "report: " + eventMap);
        SDKRouter.getInstance().action(ApplicationCache.get(), "dlog/sdkCustomEventFlow", eventMap, null);
    }
}
