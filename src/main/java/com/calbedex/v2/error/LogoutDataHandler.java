/*
 * PutData stores a one-record payload, built by HttpClientRequest.getRequestData, in
 * SharedPreferences, and clearData removes it. At start, init looks for a payload left by the
 * previous run. If one is there, init deletes it and hands it to the ODR store with sendNow set,
 * which keeps the payload on file if the post fails.
 */
package com.calbedex.v2.error;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calbedex.v2.config.SDKConfig;
import com.calbedex.v2.odr.ODRAPI;
import com.calbedex.v2.utils.HttpClientRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Keeps the logout record made at login, so a run that ends without a logout still reports one: at the next
 * start it is sent.
 */
public class LogoutDataHandler {
    private static final String KEY = "logout_record";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("dlog_logout", Context.MODE_PRIVATE);
        String left = preferences.getString(KEY, null);
        if (left != null) {
            Log.d("Dsv2Trackstat", "the last run ended without a logout, sending its logout record");
            // Removed before the send is queued, so the same stored record is never handed on
            // twice by two starts.
            clearData();
            ODRAPI.submitReportTask(context, "POST", SDKConfig.getServerUrl(), left, true);
        }
    }

    public static void clearData() {
        if (preferences != null) {
            // commit writes synchronously, so the removal is on disk before the method returns.
            preferences.edit().remove(KEY).commit();
        }
    }

    /**
     * init must have run first, because preferences is set only there.
     */
    public static void PutData(LinkedHashMap<String, Object> data) {
        ArrayList<LinkedHashMap<String, Object>> records = new ArrayList<>();
        records.add(data);
        preferences.edit().putString(KEY, HttpClientRequest.getRequestData(records, "UTF-8").toString()).commit();
    }
}
