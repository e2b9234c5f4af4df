/*
 * Reads the settings JSON from the app's assets on first use and caches it; every getter reads its
 * key from that object. optString and optBoolean give "" and false for absent keys.
 * checkConfigIgnoreServer copies the collector address and the debug flag into static fields, so
 * getServerUrl returns null until it has run.
 */
package com.calbedex.v2.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's settings, read from the app's asset dlog/dlogConfig.json (no server is asked): collector, heartbeat and
 * blacklist addresses, debug logging, and the required parameters of each dlog method ("must").
 */
public class SDKConfig {
    private static final String TAG = "Dsv2Trackstat";
    private static final String CONFIG_FILE = "dlog/dlogConfig.json";

    public static boolean DEBUG_VERSION = false;
    private static String serverUrl;
    private static JSONObject config;

    public static void checkConfigIgnoreServer(Context context) {
        JSONObject settings = getConfig(context);
        serverUrl = settings.optString("server_url");
        DEBUG_VERSION = settings.optBoolean("debug");
        Log.d(TAG, "dlog server: " + serverUrl);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getHeartbeatReportDomain(Context context) {
        return getConfig(context).optString("heartbeat_url");
    }

    public static String getBlackListUrl(Context context) {
        return getConfig(context).optString("blacklist_url");
    }

    /**
     * The settings file, read once; an unreadable file gives no settings.
     */
    public static synchronized JSONObject getConfig(Context context) {
        // A failed read is not cached: the caller gets an empty object, and the next call tries
        // the asset again.
        if (config == null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                config = new JSONObject(readText(in));
            } catch (Exception e) {
                Log.e(TAG, "can not read " + CONFIG_FILE + ": " + e);
                return new JSONObject();
            }
        }
        return config;
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4 KB chunks until the end of the stream, then decodes all bytes at once as UTF-8.
        // Because decoding happens only at the end, a multi-byte character split across two chunks
        // still decodes correctly.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
