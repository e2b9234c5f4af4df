/*
 * Asks the server whether the player has passed real-name certification, turns the answer into a
 * status for the caller, and then reports the same result as a user event. getCertification looks
 * up the host through the router's synchronous "coreData/getMsHost" action and posts the given
 * JSON to a fixed path on that host. On success it fills a result map and calls
 * callBack.onSuccess, then calls reportUserEvent, which passes a UserEventData to
 * MsChannelProvider. Both a failed request and an exception while building it reach
 * callBack.onFail with -11001.
 */
package com.ms.sdk.plugin.channel.uitls;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.channel.MsChannelProvider;
import com.ms.sdk.plugin.channel.bean.CertificationInfo;
import com.ms.sdk.plugin.channel.bean.UserEventData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CertificationUtils {

    // 日志标签
    private static final String TAG = "MS-SDK:CertificationUtils";

    /**
     * 查询是否实名
     *
     * @param context context
     */
    public static void getCertification(Context context, JSONObject jsonObject,
                                        final SDKRouterCallBack callBack) {

        try {

            // 获取HOST并拼接Path
            SDKRouter sdkRouter = SDKRouter.getInstance();
            String host = (String) sdkRouter.syncAction(ApplicationCache.get(),
                    "coreData/getMsHost", null);

            String channelUrl = host + "/ms-player/sdk_/player/post/queryAndSaveChannelRealNameInfo";

            MsRequest.post(context, channelUrl, jsonObject.toString(), new MsRequestCallback<CertificationInfo>() {

                @Override
                public void onSuccess(int code, String message, CertificationInfo info) {
                    // The map is sized for its three keys: age, realNameStatus and msg.
                    Map<String, Object> map = new HashMap<>(3);
                    map.put("age", info.age);
                    // realNameStatus is 1 when not certified, 2 when certified and a minor, and 3
                    // when certified and adult; for example realNameFlag=1, minors=0, age=20 gives
                    // status 3 and an event ("1", "0", "20").
                    if (info.realNameFlag == 1) {
                        if (info.minors == 1) {
                            map.put("realNameStatus", 2);
                            map.put("msg", "已实名认证，用户未成年");
                            callBack.onSuccess("success", map);

                            // The caller is answered before the event is reported.
                            reportUserEvent("1", "1", String.valueOf(info.age));
                        } else {
                            map.put("realNameStatus", 3);
                            map.put("msg", "已实名认证，用户已成年");
                            callBack.onSuccess("success", map);

                            reportUserEvent("1", "0", String.valueOf(info.age));
                        }
                    } else {
                        map.put("realNameStatus", 1);
                        map.put("msg", "未实名认证");
                        callBack.onSuccess("success", map);

                        // The map keeps info.age, but the event for an uncertified user always
                        // sends an empty minors value and age "0".
                        reportUserEvent("0", "", String.valueOf(0));
                    }
                }

                @Override
                public void onFailure(int code, String message, Object error) {
                    callBack.onFail(-11001, "", "");
                    MSLog.i(TAG, "Xiaomi.getCertification " + error.toString());
                }
            });
        } catch (Exception e) {
            // Errors thrown before the request is sent, such as a null jsonObject, get the same
            // -11001 code as a failed request.
            callBack.onFail(-11001, "", "");
            MSLog.i(TAG, "Xiaomi.getCertification 异常" + e.getMessage());
        }
    }

    private static void reportUserEvent(String realNameFlag, String minors, String age) {
        UserEventData userEventData = new UserEventData();
        userEventData.realNameFlag = realNameFlag;
        userEventData.minors = minors;
        userEventData.age = age;
        MsChannelProvider.userEventDataUpload(userEventData);
    }
}
