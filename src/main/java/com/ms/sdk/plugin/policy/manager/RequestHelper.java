/*
 * Builds compliance requests and sends them with MsRequest.post. The two compliance calls take the
 * host from the coreData/getMsHost route, append a fixed path, and post the certification map from
 * MsPolicyApiLogic, which getRemainderAmount extends with product and price. postData instead
 * posts a small event map to a URL the caller supplies.
 */
package com.ms.sdk.plugin.policy.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.plugin.policy.MsPolicyApiLogic;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {


    private static final String TAG = "POLICY:RequestHelper";


    public static final String KEY_PID = "pid";
    public static final String KEY_EVENTID = "eventId";
    public static final String KEY_PARAM = "param";
    public static final String KEY_VALUE = "value";
    public static final String KEY_EXT = "ext";

    /**
     * requestType goes straight to MsRequest.post, whereas getRemainderAmount always uses 1.
     */
    public static void getRemainPlayTime(Context context,int requestType, final MsRequestCallback callback){
        String domain = (String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null);
        String url = domain + "/ms-compliance/sdk_/complianceV2/getRemainderTime";
        MSLog.i(TAG,"checkRemainTime -- url: " + url);
        Map<String, String> params = MsPolicyApiLogic.getInstance().getCertificationInfoMap();
        MSLog.i(TAG,"getRemainderAmount -- params: " + params.toString());
        MsRequest.post(context, url, params, requestType, callback);
    }
    public static void getRemainderAmount(Context context, String productId, String price, final MsRequestCallback callback){
        String domain = (String) SDKRouter.getInstance().syncAction(context, "coreData/getMsHost", null);
        String url = domain + "/ms-compliance/sdk_/complianceV2/getRemainderAmount";
        MSLog.i(TAG,"getRemainderAmount -- url: " + url);
        Map<String, String> params = MsPolicyApiLogic.getInstance().getCertificationInfoMap();
        // A null or empty productId or price is left out rather than sent as an empty value. Each
        // put goes into the map returned by getCertificationInfoMap.
        if (!TextUtils.isEmpty(productId)) {
            params.put("productId",productId);
        }
        if (!TextUtils.isEmpty(price)) {
            params.put("price",price);
        }
        MSLog.i(TAG,"getRemainderAmount -- params: " + params.toString());
        MsRequest.post(context, url, params, 1, callback);
    }


    public static void postData(Context context, String url, String pid, String eventId, String param, String value, String ext, MsRequestCallback callback){
        // The capacity of 5 matches the five possible keys. pid, eventId, param and value are
        // always put, even when null, while ext is added only when non-empty.
        Map<String, String> packParams = new HashMap<String, String>(5);
        packParams.put(KEY_PID, pid);
        packParams.put(KEY_EVENTID, eventId);
        packParams.put(KEY_PARAM, param);
        packParams.put(KEY_VALUE, value);
        if (!TextUtils.isEmpty(ext)) {
            packParams.put(KEY_EXT, ext);
        }
        MsRequest.post(context, url, packParams, callback);
    }



}
