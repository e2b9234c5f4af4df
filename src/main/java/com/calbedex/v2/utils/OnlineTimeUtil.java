/*
 * Adds up foreground time from activity resume and pause callbacks in onlineMillis, and drains it
 * in whole seconds on one scheduler thread, which sends it with a session length through
 * HttpClientRequest. onCreate must run for any foreground time to be counted. init starts the
 * scheduler once and keeps the context that every report uses. finishSession queues an extra
 * report on the same thread, so that report goes out after any heartbeat already running. The
 * counters are guarded by the instance lock, and the network call runs outside that lock.
 */
package com.calbedex.v2.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calbedex.v2.handler.AssembleHandler;

import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Online time: the time the app's activities are in front. After init a heartbeat reports it every minute (the
 * first at once); finishing a session reports one with the session's length.
 */
public class OnlineTimeUtil {
    private static final String TAG = "Dsv2Trackstat";
    private static final long HEARTBEAT_SECONDS = 60;
    private static final OnlineTimeUtil instance = new OnlineTimeUtil();
    private ScheduledExecutorService scheduler;
    private Context context;
    /**
     * Start of the current foreground stretch, or 0 while no activity is resumed.
     */
    private long frontSince;
    /**
     * Foreground milliseconds not yet reported; heartbeat takes away only whole seconds, so the
     * remainder carries into the next report.
     */
    private long onlineMillis;
    /**
     * Start of the open session, or 0 when there is none; finishSession reports only while this is
     * set.
     */
    private long sessionStart;

    public static OnlineTimeUtil getInstance() {
        return instance;
    }

    public void onCreate(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                front(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                front(false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Closes the running stretch into onlineMillis and opens a new one only when inFront is true.
     * Example: resumed at 1000 and paused at 4500 adds 3500 ms and sets frontSince back to 0.
     */
    private synchronized void front(boolean inFront) {
        long now = System.currentTimeMillis();
        if (frontSince > 0) {
            onlineMillis += now - frontSince;
        }
        frontSince = inFront ? now : 0;
    }

    public synchronized void init(Context context) {
        // A second init is ignored, its context included, so only one heartbeat schedule ever
        // exists.
        if (scheduler != null) {
            return;
        }
        this.context = context;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, the next minute counts from the end of each report, so a slow
        // request pushes later heartbeats back and they never overlap.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                heartbeat(0);
            }
        }, 0, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void startSession(Context context) {
        sessionStart = System.currentTimeMillis();
    }

    public synchronized void finishSession(Context context) {
        if (scheduler != null && sessionStart > 0) {
            // Measured now on the calling thread, not when the queued task runs, and cut to whole
            // seconds.
            final long sessionTime = (System.currentTimeMillis() - sessionStart) / 1000;
            scheduler.execute(new Runnable() {
                @Override
                public void run() {
                    heartbeat(sessionTime);
                }
            });
        }
        // Cleared even when nothing was queued because init has not run, so a second finishSession
        // without a new startSession reports nothing.
        sessionStart = 0;
    }

    private void heartbeat(long sessionTime) {
        long online;
        synchronized (this) {
            // Re-marks the stretch with its current state, so time up to now is counted while the
            // app stays in front. Example: 70 s in front plus 500 ms left over gives 70500 ms,
            // which reports 70 and keeps 500.
            front(frontSince > 0);
            online = onlineMillis / 1000;
            onlineMillis -= online * 1000;
        }
        // Sent every minute even when both values are 0.
        String body = new JSONObject(AssembleHandler.getHeartbeatMap(online, sessionTime)).toString();
        HttpClientRequest.ResponseResultObject result = HttpClientRequest.heartbeatReportRequestData(context, "", body);
        LogUtil.d(TAG, "heartbeat " + body + ": " + result.responseState);
    }
}
