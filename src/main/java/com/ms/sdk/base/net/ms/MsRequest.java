/*
 * Each request runs on a shared thread pool. It fills in the stored token when needed, builds the
 * URL or body, signs it with OAuthUtils headers and sends it over HttpURLConnection, retrying only
 * on IOException. A non-2xx status fails directly; any other reply is parsed as an envelope whose
 * code chooses between onSuccess and failureBuffer. Both outcomes go through
 * MsThreadUtil.postMainThread, and nothing is delivered when the callback is null.
 */
package com.ms.sdk.base.net.ms;

import android.content.Context;
import android.text.TextUtils;

import com.ms.sdk.base.gson.JsonElement;
import com.ms.sdk.base.gson.JsonObject;
import com.ms.sdk.base.gson.JsonParser;
import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.net.ms.oauth.OAuthUtils;
import com.ms.sdk.base.utils.MsThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * SDK 网络请求: signed JSON requests to the SDK servers (headers from OAuthUtils.getHeader), run on
 * a background thread, results posted to the main thread.
 * GET sends the params as the query; POST sends a JSON body (a Map is turned into a JSON object).
 * retryCount: extra attempts when no answer came back (connection failure).
 * needAuth: when no token is given, the logged-in player's token (login/getAccessToken,
 * login/getTokenType) is used; the forms without a token pass true.
 * Failures: -11002 no answer, the HTTP status for a non-2xx reply, -11001 an unreadable reply, or
 * the envelope's own code.
 */
public class MsRequest {

    private static final String TAG = "MS-SDK:MsRequest";
    /**
     * Used for both connect and read, in milliseconds, so one attempt can wait 15 s to connect and
     * 15 s on each blocked read.
     */
    private static final int TIMEOUT = 15000;
    /**
     * The pool is unbounded and reuses idle threads, so a request is never queued behind another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void get(Context context, String url, Map<String, String> params, MsRequestCallback callback) {
        get(context, url, params, 0, callback);
    }

    public static void get(Context context, String url, Map<String, String> params, int retryCount, MsRequestCallback callback) {
        request(context, OAuthUtils.RequestType.GET, url, null, null, true, params, null, retryCount, callback);
    }

    /**
     * needAuth is true here, so an empty accessToken falls back to the stored token.
     */
    public static void get(Context context, String url, String accessToken, String tokenType, Map<String, String> params, MsRequestCallback callback) {
        request(context, OAuthUtils.RequestType.GET, url, accessToken, tokenType, true, params, null, 0, callback);
    }

    public static void post(Context context, String url, String jsonBody, MsRequestCallback callback) {
        post(context, url, null, null, jsonBody, true, callback);
    }

    public static void post(Context context, String url, Map<String, String> params, MsRequestCallback callback) {
        post(context, url, params, 0, callback);
    }

    public static void post(Context context, String url, Map<String, String> params, int retryCount, MsRequestCallback callback) {
        // The params become the JSON body, not a query, and null params give {}.
        request(context, OAuthUtils.RequestType.POST, url, null, null, true, null, toJson(params), retryCount, callback);
    }

    /**
     * With needAuth false and no token, the empty token and type go to getHeader exactly as given.
     */
    public static void post(Context context, String url, String accessToken, String tokenType, String jsonBody, boolean needAuth, MsRequestCallback callback) {
        request(context, OAuthUtils.RequestType.POST, url, accessToken, tokenType, needAuth, null, jsonBody, 0, callback);
    }

    private static String toJson(Map<String, String> params) {
        return params == null ? new JSONObject().toString() : new JSONObject(params).toString();
    }

    private static void request(final Context context, final OAuthUtils.RequestType type, final String url,
                                final String accessToken, final String tokenType, final boolean needAuth,
                                final Map<String, String> params, final String jsonBody, final int retryCount,
                                final MsRequestCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String token = accessToken;
                String authType = tokenType;
                // The stored token is read on the worker thread when the request is sent, not when
                // it was made.
                if (needAuth && TextUtils.isEmpty(token)) {
                    token = OAuthUtils.Params.getOauthAccessToken(context);
                    authType = OAuthUtils.Params.getAuthType(context);
                }
                // Null values are left out, so the query sent is exactly the one signed.
                Map<String, String> query = new HashMap<>();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Entries with a null key are dropped too; the copy is a HashMap, so the
                        // order of pairs in the query follows that map, not the caller's map.
                        if (entry.getKey() != null && entry.getValue() != null) {
                            query.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                String fullUrl = url;
                String body = null;
                // Only GET uses params and only POST uses a body, so a jsonBody given to GET and
                // params given to POST are both ignored.
                if (type == OAuthUtils.RequestType.GET) {
                    fullUrl = url + buildQuery(url, query);
                } else {
                    // A POST without a body sends an empty one, so its output stream is always
                    // opened.
                    body = jsonBody == null ? "" : jsonBody;
                }
                // attempt counts the failures so far. With retryCount 2, failures at counts 0 and
                // 1 loop again and the failure at count 2 reports -11002, making three tries in
                // all.
                int attempt = 0;
                while (true) {
                    try {
                        // Headers are rebuilt on every attempt, so each retry is signed again with
                        // the same token.
                        HashMap<String, String> headers = OAuthUtils.getHeader(context, token, authType, type,
                                type == OAuthUtils.RequestType.GET ? query : null, body);
                        MSLog.d(TAG, type + " " + fullUrl + (body == null ? "" : " body:" + body));
                        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                        conn.setConnectTimeout(TIMEOUT);
                        conn.setReadTimeout(TIMEOUT);
                        conn.setRequestMethod(type.name());
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            if (header.getValue() != null) {
                                conn.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        if (body != null) {
                            conn.setDoOutput(true);
                            OutputStream out = conn.getOutputStream();
                            out.write(body.getBytes("UTF-8"));
                            out.close();
                        }
                        // getResponseCode sends the request and waits for the reply; an
                        // IOException here or while reading leads to a retry, the same as a failed
                        // connection.
                        int httpCode = conn.getResponseCode();
                        // For 400 and above the text is on the error stream, which may be null;
                        // read then returns an empty string.
                        InputStream in = httpCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
                        String response = read(in);
                        conn.disconnect();
                        MSLog.d(TAG, "response " + httpCode + " " + fullUrl + " : " + response);
                        // A 1xx or an unfollowed 3xx reply also fails, with the status as code and
                        // the raw reply as data.
                        if (httpCode < 200 || httpCode >= 300) {
                            fail(callback, httpCode, "HTTP " + httpCode, response);
                        } else {
                            parse(callback, response);
                        }
                        return;
                    } catch (IOException e) {
                        MSLog.e(TAG, "request failed: " + fullUrl, e);
                        if (attempt++ >= retryCount) {
                            fail(callback, -11002, "网络异常", null);
                            return;
                        }
                    } catch (Exception e) {
                        MSLog.e(TAG, "request failed: " + fullUrl, e);
                        fail(callback, -11001, "请求失败", null);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Returns the text to append to url: empty when there are no params, otherwise text that
     * starts with ?, or with & when url already has a query. Example: url a?x=1 with {b=c d} gives
     * &b=c+d.
     */
    private static String buildQuery(String url, Map<String, String> query) {
        if (query.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(url.contains("?") ? "&" : "?");
        try {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // A length above 1 means a pair has already been written after the leading ? or &.
                if (builder.length() > 1) {
                    builder.append("&");
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always supported, so this catch is not expected to run; if it did, the
            // partial text would still be returned.
            MSLog.e(TAG, "buildQuery: ", e);
        }
        return builder.toString();
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8, whatever charset the reply
     * declares.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Unpacks {"code","message","data"}: code 0 gives onSuccess with data converted to the
     * callback's type, any other code goes to failureBuffer with data as JSON text.
     */
    private static void parse(final MsRequestCallback callback, String response) {
        final int code;
        final String message;
        final Object data;
        try {
            // A reply that is not a JSON object, an empty one included, throws here and ends in
            // -11001 with the raw reply as data.
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            JsonElement codeElement = root.get("code");
            JsonElement messageElement = root.get("message");
            JsonElement dataElement = root.get("data");
            // A missing or null code counts as -11001, so the request fails; a code that is not
            // numeric throws and fails the same way.
            code = codeElement == null || codeElement.isJsonNull() ? -11001 : codeElement.getAsInt();
            message = messageElement == null || messageElement.isJsonNull() ? "" : messageElement.getAsString();
            if (code != 0) {
                fail(callback, code, message, toText(dataElement));
                return;
            }
            Type type = callback == null ? null : callback.getDataType();
            // A String, Object or missing type gets the raw text; any other type is built by Gson,
            // and a mismatch throws into the -11001 path. Example: data {"id":1} with type Object
            // gives the string {"id":1}.
            if (type == null || type == String.class || type == Object.class) {
                data = toText(dataElement);
            } else {
                data = MSGson.newGson().fromJson(dataElement, type);
            }
        } catch (Exception e) {
            MSLog.e(TAG, "parse failed: " + response, e);
            fail(callback, -11001, "数据解析失败", response);
            return;
        }
        // Parsing runs even without a callback, so parse errors are still logged.
        if (callback == null) {
            return;
        }
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(code, message, data);
            }
        });
    }

    /**
     * Returns null for an absent value or JSON null and removes the quotes from a JSON string; any
     * other value comes back as JSON text. Example: "ok" gives ok, 5 gives 5 and {"a":1} gives
     * {"a":1}.
     */
    private static String toText(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsString();
        }
        return element.toString();
    }

    /**
     * Every failure path ends here: without a callback nothing is reported; otherwise
     * failureBuffer gets the code, message and data as passed, through MsThreadUtil's main-thread
     * post.
     */
    private static void fail(final MsRequestCallback callback, final int code, final String msg, final Object data) {
        if (callback == null) {
            return;
        }
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                callback.failureBuffer(code, msg, data);
            }
        });
    }
}
