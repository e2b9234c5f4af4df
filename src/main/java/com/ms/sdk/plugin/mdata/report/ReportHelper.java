/*
 * Builds each event body from a BaseReportBean plus the current player and core data fetched
 * through SDKRouter, then posts it with NetHelper. NetHelper calls onUnreachable before
 * onResult(false). reportDataWithBean uses that call to store the body, and reportDataFromCache
 * uses it to decide whether the rows it sent may be deleted. Both paths share one lazily created
 * CacheDb.
 */
package com.ms.sdk.plugin.mdata.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.mdata.MDataApi;
import com.ms.sdk.plugin.mdata.bean.UserinfoBean;
import com.ms.sdk.plugin.mdata.bean.report.BaseReportBean;
import com.ms.sdk.plugin.mdata.report.net.NetHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends events to the mdata collector. Each event carries the app, device and current user; an
 * event that could not reach the collector is kept in a local database and sent again, in one batch,
 * by reportDataFromCache; one that the collector refused is not kept.
 */
public class ReportHelper {
    private static final String TAG = "MData-ReportHelper";
    private static CacheDb cacheDb;
    /**
     * True from the moment a batch is handed to NetHelper until its onResult runs; it is also
     * cleared if the batch cannot be serialized.
     */
    private static boolean flushing;

    public interface CommonBooleanCallback {
        void onResult(boolean result);

        /** Called before onResult(false) when the collector could not be reached. */
        default void onUnreachable() {
        }
    }

    /**
     * The player's real-name data, sent as event "userEventData" with the data as ext.
     */
    public static void userEventDataUpload(String json, final SDKRouterCallBack callBack) {
        JSONObject ext;
        // Malformed or null json does not stop the upload; the event goes out with an empty ext.
        try {
            ext = new JSONObject(json);
        } catch (Exception e) {
            ext = new JSONObject();
        }
        reportDataWithBean(new BaseReportBean("userEventData", "", "", ext), new CommonBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                // With no router callback the outcome is dropped; otherwise it becomes a localized
                // success message, or a fail message with code -1.
                if (callBack == null) {
                    return;
                }
                if (result) {
                    callBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_microdata_report_success"), null);
                } else {
                    callBack.onFail(-1, ResourceToolsUtils.getString("ms_sdk_microdata_report_fail"), null);
                }
            }
        });
    }

    public static void reportDataWithBean(BaseReportBean bean, final CommonBooleanCallback callback) {
        final String data;
        // If the body cannot be built, the caller gets onResult(false) and nothing is stored or
        // sent.
        try {
            data = build(bean).toString();
        } catch (Exception e) {
            Log.e(TAG, "reportDataWithBean: " + e);
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        NetHelper.post(data, false, new CommonBooleanCallback() {
            @Override
            public void onUnreachable() {
                // Only unreachable events are stored here, as the serialized body in report.data.
                // An event the collector refused gets only onResult(false).
                ContentValues values = new ContentValues();
                values.put("data", data);
                db().getWritableDatabase().insert("report", null, values);
                Log.i(TAG, "kept for later: " + bean.eventId);
            }

            @Override
            public void onResult(boolean result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Sends every kept event in one batch; they are deleted once the collector answered.
     */
    public static void reportDataFromCache() {
        // A flush already in flight would send the same rows again, so a second call returns at
        // once.
        if (flushing) {
            return;
        }
        JSONArray events = new JSONArray();
        // Rows are read in _id order, so lastId ends as the highest id read; if reading stops at
        // an error, the rows read so far are still sent.
        long lastId = 0;
        try (Cursor cursor = db().getReadableDatabase().rawQuery("SELECT _id, data FROM report ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                events.put(new JSONObject(cursor.getString(1)));
            }
        } catch (Exception e) {
            Log.e(TAG, "reportDataFromCache: " + e);
        }
        if (events.length() == 0) {
            return;
        }
        flushing = true;
        // Deleting by _id <= maxId instead of clearing the table keeps rows stored while the batch
        // was in flight. If rows 3, 5 and 8 are sent, maxId is "8", and a row 9 added meanwhile
        // survives.
        final String maxId = String.valueOf(lastId);
        String batch;
        try {
            batch = new JSONObject().put("events", events).toString();
        } catch (Exception e) {
            flushing = false;
            return;
        }
        Log.i(TAG, "sending kept events: " + events.length());
        // Posted with true; single events pass false.
        NetHelper.post(batch, true, new CommonBooleanCallback() {
            private boolean unreachable;

            @Override
            public void onUnreachable() {
                unreachable = true;
            }

            @Override
            public void onResult(boolean result) {
                // Any answer, even a refusal, deletes the sent rows; only an unreachable collector
                // keeps them for the next flush.
                if (!unreachable) {
                    db().getWritableDatabase().delete("report", "_id <= ?", new String[]{maxId});
                }
                flushing = false;
            }
        });
    }

    private static JSONObject build(BaseReportBean bean) throws Exception {
        JSONObject event = bean.toJson();
        UserinfoBean user = MDataApi.getInstance().userinfo;
        // Missing user info or a null core value is sent as "", so the player, app and device keys
        // are always present.
        event.put("pid", user == null ? "" : user.pid);
        event.put("minors", user == null ? "" : user.minors);
        event.put("realNameFlag", user == null ? "" : user.realNameFlag);
        event.put("appId", core("coreData/getAppID"));
        event.put("channelId", core("coreData/getChannelID"));
        event.put("deviceId", core("coreData/getDeviceID"));
        event.put("appVersion", core("coreData/getAppVersion"));
        event.put("sdkVersion", core("coreData/getSdkVersion"));
        event.put("os", "android");
        return event;
    }

    private static Object core(String route) {
        Object value = SDKRouter.getInstance().syncAction(ApplicationCache.get(), route, null);
        return value == null ? "" : value;
    }

    /**
     * Synchronized so that concurrent first callers share one helper.
     */
    private static synchronized CacheDb db() {
        if (cacheDb == null) {
            cacheDb = new CacheDb(ApplicationCache.get());
        }
        return cacheDb;
    }

    private static class CacheDb extends SQLiteOpenHelper {
        CacheDb(Context context) {
            super(context, "ms_mdata_report.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT ids only grow and are never reused after a delete, which the maxId
            // cut-off relies on.
            db.execSQL("CREATE TABLE report (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
