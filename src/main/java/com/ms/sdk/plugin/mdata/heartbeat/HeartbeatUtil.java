/*
 * Singleton that measures play time between heartbeats and reports it through ReportHelper. Every
 * method synchronizes on the instance because lastBeat and sessionId are shared by all callers.
 * startSession must run before beats carry a session id, and finishSession sends the closing beat.
 */
package com.ms.sdk.plugin.mdata.heartbeat;

import android.app.Application;
import android.util.Log;

import com.ms.sdk.plugin.mdata.bean.report.BaseReportBean;
import com.ms.sdk.plugin.mdata.report.ReportHelper;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Play-time heartbeats. A session runs from a login to the logout; each heartbeat reports the
 * seconds played since the previous one (or since the app started), as event "heartbeat" with the
 * session id as param and the seconds as value.
 */
public class HeartbeatUtil {
    private static final String TAG = "MData-Heartbeat";
    private static final HeartbeatUtil INSTANCE = new HeartbeatUtil();
    private String sessionId = "";
    private long lastBeat = System.currentTimeMillis();

    public static HeartbeatUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate(Application application) {
        // The Application is not used; only the clock is reset.
        lastBeat = System.currentTimeMillis();
    }

    public synchronized void startSession() {
        sessionId = UUID.randomUUID().toString();
        lastBeat = System.currentTimeMillis();
        Log.i(TAG, "session " + sessionId);
    }

    public synchronized void finishSession() {
        // With no open session there is nothing to close, so no final beat is sent.
        if (sessionId.isEmpty()) {
            return;
        }
        heartport(true, null);
        sessionId = "";
    }

    /**
     * @param last true for the session's last heartbeat
     */
    public synchronized void heartport(boolean last, ReportHelper.CommonBooleanCallback callback) {
        long now = System.currentTimeMillis();
        JSONObject ext = new JSONObject();
        try {
            ext.put("last", last);
        } catch (Exception e) {
            Log.e(TAG, "heartport: " + e);
        }
        // Integer division drops the remainder: a gap of 90900 ms reports "90". Because lastBeat
        // then moves to now, the leftover 900 ms are not carried into the next beat.
        BaseReportBean bean = new BaseReportBean("heartbeat", sessionId, String.valueOf((now - lastBeat) / 1000), ext);
        lastBeat = now;
        ReportHelper.reportDataWithBean(bean, callback);
    }
}
