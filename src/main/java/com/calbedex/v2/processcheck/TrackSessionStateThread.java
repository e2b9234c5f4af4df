/*
 * Run on its own thread, it polls ActivityManager every 2 seconds for this process's importance.
 * It calls the listener only when that changes: onPlayerLogin when the process becomes foreground,
 * onPlayerLogout when it stops being foreground. It starts out assuming background, so the first
 * poll that finds the process in front reports a login. Interrupting the thread ends it, either at
 * the loop check or during the sleep.
 */
package com.calbedex.v2.processcheck;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Watches whether the app's process is in front, every two seconds: coming to the front counts as the player
 * logging in, going to the back as logging out.
 */
public class TrackSessionStateThread implements Runnable {
    private final Context context;
    private final TrackSessionStateListener listener;

    public TrackSessionStateThread(Context context, TrackSessionStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean wasInFront = false;
        while (!Thread.currentThread().isInterrupted()) {
            boolean inFront = inFront();
            if (inFront != wasInFront) {
                if (inFront) {
                    listener.onPlayerLogin(context);
                } else {
                    listener.onPlayerLogout(context);
                }
                wasInFront = inFront;
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws, so the loop check would miss it;
                // returning here ends the thread.
                return;
            }
        }
    }

    private boolean inFront() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (processes.get(i).pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND counts; a process that is merely visible, such as one
                // behind another app's dialog, is treated as background.
                return processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // A process missing from the list, or a null list, counts as background.
        return false;
    }

    public interface TrackSessionStateListener {
        void onPlayerLogin(Context context);

        void onPlayerLogout(Context context);
    }
}
