package com.ms.sdk.plugin.channel.custom.report;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashMap;

/**
 * 描述：Dlog数据上报接口 (empty arguments are left out)
 */
public class DlogReport {
    private static final String TAG = "MS-SDK:ChannelDlogReport";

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
