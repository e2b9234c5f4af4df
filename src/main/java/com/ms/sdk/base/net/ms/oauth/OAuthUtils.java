/*
 * Builds the HTTP headers for SDK network requests. These are a device-describing User-Agent, an
 * optional Authorization, a JSON Content-Type, the app key, the language, a fresh nonce, a
 * millisecond timestamp, the company entity, and a Signature computed over those values plus the
 * request data. Configuration values such as app key, secret, channel and versions come from the
 * router's coreData/get action through the nested Params class. IMEI and OAID are cached in static
 * fields after their first non-empty lookup.
 */
package com.ms.sdk.base.net.ms.oauth;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresPermission;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.utils.AppUtils;
import com.ms.sdk.utils.DeviceUtils;
import com.ms.sdk.utils.EncryptUtils;
import com.ms.sdk.utils.ImeiUtils;
import com.ms.sdk.utils.NetworkUtils;
import com.ms.sdk.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class OAuthUtils {

    private static final String TAG = "d5g-OAuthUtils";
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final String KEY_CONTENT_TYPE = "Content-Type";
    private static final String KEY_APP_KEY = "AppKey";
    private static final String KEY_USER_AGENT = "User-Agent";
    private static final String KEY_ACCEPT_LANGUAGE = "Accept-Language";
    private static final String KEY_NONCE = "Nonce";
    private static final String KEY_TIMESTAMP = "Timestamp";
    private static final String KEY_SIGNATURE = "Signature";
    private static final String KEY_COMPANY_ENTITY = "companyEntity";

    /**
     * 普通请求的content-type
     */
    private static final String VALUE_CONTENT_TYPE = "application/json";

    private static final String KEY_GET_BODY = "get_body";
    private static final String KEY_POST_BODY = "post_body";
    /**
     * IMEI and OAID are cached here across calls once non-empty; an empty lookup leaves the field
     * empty, so the next User-Agent build tries again.
     */
    private static String oaid;
    private static String imei;

    /**
     * Public entry point that passes every argument unchanged to buildHeader; requestBody is the
     * query map used when signing GET, and bodyJson is the raw body used for other types.
     */
    public static HashMap<String, String> getHeader(Context context, String authToken, String authType, RequestType requestType, Map<String, String> requestBody, String bodyJson) {

        return buildHeader(context, authToken, authType, requestType, requestBody, bodyJson);

    }

    private static HashMap<String, String> buildHeader(Context context, String authToken, String authType, RequestType requestType, Map<String, String> requestBody, String bodyJson) {
        String appkey = Params.getAppkey(context);
        // The nonce and timestamp are generated once and written both to the headers and to
        // signParams, so the signature covers exactly the values that are sent.
        String nonce = UUID.randomUUID().toString();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String authorization = null;
        HashMap<String, String> headers = new HashMap<>(2);
        headers.put(KEY_USER_AGENT, getUserAgent(context));
        // Authorization is sent and signed only when both type and token are non-empty, e.g. type
        // Bearer and token t give "Bearer t"; otherwise authorization stays null and getSignature
        // leaves it out.
        if (!TextUtils.isEmpty(authType) && !TextUtils.isEmpty(authToken)) {
            authorization = authType + " " + authToken;
            headers.put(KEY_AUTHORIZATION, authorization);
        }
        headers.put(KEY_CONTENT_TYPE, VALUE_CONTENT_TYPE);
        headers.put(KEY_APP_KEY, appkey);
        headers.put(KEY_ACCEPT_LANGUAGE, ResourceToolsUtils.getString("ms_sdk_accept_language"));
        headers.put(KEY_NONCE, nonce);
        headers.put(KEY_TIMESTAMP, timestamp);
        // The company entity comes from the coreData/getCompanyEntity router action and is not
        // part of the signature.
        headers.put("companyEntity", (String) SDKRouter.getInstance().syncAction(context, "coreData/getCompanyEntity", null));

        // Both request forms are passed; getSignature picks the query map for GET and the JSON
        // string for any other type.
        HashMap<String, Object> signParams = new HashMap<>();
        signParams.put(KEY_AUTHORIZATION, authorization);
        signParams.put(KEY_NONCE, nonce);
        signParams.put(KEY_TIMESTAMP, timestamp);
        signParams.put(KEY_APP_KEY, appkey);
        signParams.put(KEY_GET_BODY, requestBody);
        signParams.put(KEY_POST_BODY, bodyJson);

        String signature = getSignature(context, requestType, signParams);
        headers.put(KEY_SIGNATURE, signature);

        return headers;
    }

    /**
     * Sorts the fields by key in a TreeMap, joins them as key=value with & between, wraps the
     * result in the app secret on both sides, MD5-hashes it through EncryptUtils, then URL-encodes
     * and lower-cases it. For POST with secret S, app key k, nonce n, timestamp t and body b, the
     * hashed text is S&AppKey=k&Nonce=n&Timestamp=t&requestBody=b&S, because upper-case keys sort
     * before lower-case ones.
     */
    private static String getSignature(Context context, RequestType requestType, Map<String, Object> params) {
        TreeMap<String, String> treeMap = new TreeMap<>();

        String authorization = (String) params.get(KEY_AUTHORIZATION);
        if (!TextUtils.isEmpty(authorization)) {
            treeMap.put(KEY_AUTHORIZATION, authorization);
        }
        treeMap.put(KEY_NONCE, (String) params.get(KEY_NONCE));
        treeMap.put(KEY_TIMESTAMP, (String) params.get(KEY_TIMESTAMP));
        treeMap.put(KEY_APP_KEY, (String) params.get(KEY_APP_KEY));
        Map<String, String> getBody = (Map<String, String>) params.get(KEY_GET_BODY);
        String postBody = (String) params.get(KEY_POST_BODY);
        // For GET, each query parameter becomes its own signed field, sorted among the header
        // fields, and a null map adds nothing. Other types sign the whole body under requestBody,
        // and only when it is non-empty.
        if (requestType == RequestType.GET) {
            if (getBody != null) {
                for (String key : getBody.keySet()) {
                    treeMap.put(key, getBody.get(key));
                }
            }
        } else {
            if (!TextUtils.isEmpty(postBody)) {
                treeMap.put("requestBody", postBody);
            }
        }
        StringBuilder builder = new StringBuilder();
        String appSecret = Params.getAppSecret(context);
        builder.append(appSecret);
        Iterator<String> iterator = treeMap.keySet().iterator();
        while (iterator.hasNext()) {
            builder.append("&");
            String key = iterator.next();
            builder.append(key + "=" + treeMap.get(key));
        }
        builder.append("&");
        builder.append(appSecret);
        String signature = EncryptUtils.encryptMD5ToString(builder.toString());
        // If encoding fails, the raw hash is returned as is, without lower-casing.
        try {
            signature = URLEncoder.encode(signature, "UTF-8");
            signature = signature.toLowerCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MSLog.e(TAG, "getSignature: ", e);
        }
        return signature;
    }

    /**
     * Builds semicolon-separated name:value pairs in a fixed order; the last pair, oaid, has no
     * trailing semicolon.
     */
    private static String getUserAgent(Context context) {
        String channelId = Params.getChannel(context);
        String appVersion = Params.getAppVersion(context);
        String sdkVersion = Params.getSdkVersion(context);
        String deviceId = Params.getDeviceID(context);
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("platform:android:" + Build.VERSION.RELEASE + ";");
        userAgent.append("channel:" + channelId + ";");
        userAgent.append("appVersion:" + appVersion + ";");
        userAgent.append("package:" + context.getPackageName() + ";");
        userAgent.append("sdkVersion:" + sdkVersion + ";");
        userAgent.append("sdkName:mssdk;");
        userAgent.append("networkType:" + NetworkUtils.getNetworkType() + ";");
        String deviceName = "";
        try {
            // Brand and model are URL-encoded, so spaces and semicolons in the name are escaped,
            // e.g. brand A and model B 2 give A+B+2; on failure the field stays empty.
            deviceName = URLEncoder.encode(Build.BRAND + " " + Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        userAgent.append("deviceBrand:" + deviceName + ";");
        userAgent.append("deviceId:" + deviceId + ";");
        userAgent.append("localTime:" + TimeUtils.getNowString() + ";");
        userAgent.append("buildNumber:" + AppUtils.getAppVersionCode() + ";");
        userAgent.append("extDeviceId:" + DeviceUtils.getAndroidID() + ";");
        // Params.getImei and Params.getOaid return empty strings rather than null, so these fields
        // always end up holding text, possibly empty.
        if (TextUtils.isEmpty(imei)) {
            imei = Params.getImei(context);
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = Params.getOaid(context);
        }
        userAgent.append("imei:" + imei + ";");
        userAgent.append("oaid:" + oaid);
        return userAgent.toString();
    }

    /**
     * 获取参数
     */
    public static class Params {

        public static final String TOKEN_TYPE = "tokenType";
        public static final String ACCESS_TOKEN = "accessToken";

        /**
         * Token type and access token come from the login module's router actions; both use the
         * application context from ApplicationCache, not the context argument.
         */
        public static String getAuthType(Context context) {
            return (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getTokenType", null);
        }

        public static String getOauthAccessToken(Context context) {
            return (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getAccessToken", null);
        }


        /**
         * The getters below read named entries from the core data store through get; the result is
         * whatever the router returns, cast to String.
         */
        public static String getAppkey(Context context) {
            return get(context, "ms_app_key");
        }

        public static String getAppSecret(Context context) {
            return get(context, "ms_app_secret");
        }

        public static String getChannel(Context context) {
            return get(context, "ms_channel_id");
        }

        public static String getAppVersion(Context context) {
            return get(context, "ms_app_version");
        }

        public static String getSdkVersion(Context context) {
            return get(context, "ms_sdk_version");
        }

        public static String getDeviceID(Context context) {
            return get(context, "device_id");
        }

        /**
         * Falls back to an empty string when ImeiUtils gives null or empty text.
         */
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        public static String getImei(Context context) {
            String imei = ImeiUtils.getIMEI(context);
            return TextUtils.isEmpty(imei) ? "" : imei;
        }

        public static String getOaid(Context context) {
            // The router result is cast only when non-null, so a missing OAID yields an empty
            // string.
            Object oaid = SDKRouter.getInstance().syncAction(context, "oaid/getOaid", null);
            return oaid == null ? "" : (String) oaid;
        }

        /**
         * Sends the key inside a one-entry map under "key" to the coreData/get action; the
         * anonymous HashMap subclass fills that map in its instance initializer.
         */
        private static String get(Context context, final String key) {
            return (String) SDKRouter.getInstance().syncAction(context, "coreData/get",
                    new HashMap<String, Object>() {
                        {
                            put("key", key);
                        }
                    });
        }

    }

    /**
     * Selects how getSignature includes request data: GET signs the query map, and POST signs the
     * body string.
     */
    public enum RequestType {
        POST, GET
    }

}
