/*
 * Fetches the event names the collector rejects for one app key and caches the list in
 * SharedPreferences under that key. It then publishes the list as a static set, which isRejected
 * checks each record against. getConfig asks the server with a 3-second connect timeout and a
 * 3-second read timeout. Only a reply with code 0 replaces the cached list; otherwise the last
 * cached list is used, or an empty one. The set is static and shared by all instances, so
 * whichever getConfig finishes last decides it.
 */
package com.calbedex.v2.BlackList;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.handler.AssembleHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The events the collector does not want from this app (by app key), asked at init; the last list got is kept for
 * runs where the collector can't be reached. Records of these events are dropped before they are buffered.
 */
public class BlackListUtil {
    private static final String TAG = "Dsv2Trackstat";
    private static BlackListUtil instance;
    /**
     * Always replaced as a whole and never changed in place, so a reader sees either the old set
     * or the new one. volatile makes the swap visible to other threads.
     */
    private static volatile Set<String> events = new HashSet<>();
    private final Context context;
    private final String appKey;

    private BlackListUtil(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static synchronized BlackListUtil getInstance(Context context, String appKey) {
        // A different app key builds a new instance; the same key keeps the first instance and its
        // Context.
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new BlackListUtil(context, appKey);
        }
        return instance;
    }

    public void getConfig() {
        SharedPreferences preferences = context.getSharedPreferences("dlog_blacklist", Context.MODE_PRIVATE);
        // Starts from the cached list, or "[]" if none is cached, so a failed fetch still leaves a
        // list to parse.
        String list = preferences.getString(appKey, "[]");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(SDKConfig.getBlackListUrl(context) + "?appKey="
                    + URLEncoder.encode(appKey, "UTF-8")).openConnection();
            conn.setConnectTimeout(3 * 1000);
            conn.setReadTimeout(3 * 1000);
            try (InputStream in = conn.getInputStream()) {
                JSONObject reply = new JSONObject(SDKConfig.readText(in));
                // Any other code, or a missing code (read as -1), leaves both the cached list and
                // the stored preference unchanged.
                if (reply.optInt("code", -1) == 0) {
                    list = reply.getJSONArray("data").toString();
                    preferences.edit().putString(appKey, list).apply();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "blacklist not got, using the last one: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            JSONArray array = new JSONArray(list);
            Set<String> names = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
            }
            // Reached only when the whole array parsed; if parsing throws, events keeps its
            // previous set.
            events = names;
            Log.d(TAG, "blacklist: " + names);
        } catch (Exception e) {
            Log.e(TAG, "blacklist unreadable: " + e);
        }
    }

    public static boolean isRejected(LinkedHashMap<String, Object> data) {
        // Compares the record's event column as a string. A null map is never rejected.
        return data != null && events.contains(String.valueOf(data.get(AssembleHandler.EVENT)));
    }
}
