/*
 * Keeps payloads the collector has not yet accepted as files under files/dlog_odr and retries them
 * on one scheduled thread. initialize creates the directory and runs resend immediately, then
 * again 5 seconds after each run ends. submitReportTask either posts now on that same thread and
 * saves the payload if the post fails, or saves it straight away. resend walks the files in name
 * order and posts each one gzipped. It deletes a file on a 200 and stops the round at the first
 * failure, so later payloads stay queued behind the oldest.
 */
package com.calbedex.v2.odr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.config.SDKConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * The store of records the collector has not taken yet: one file per payload (its address on the first line) in
 * the app's files, sent again every few seconds, oldest first, until the collector answers 200.
 */
public class ODRAPI {
    private static final String TAG = "Dsv2Trackstat";
    private static final long RETRY_SECONDS = 5;
    private static File dir;
    private static ScheduledExecutorService executor;
    /**
     * Counter added to each file name, so two saves in the same millisecond still get distinct
     * names in order.
     */
    private static int saved;

    public static synchronized void initialize(Context context) {
        // A second call to initialize does nothing, so the directory from the first Context is the
        // one used.
        if (executor != null) {
            return;
        }
        dir = new File(context.getFilesDir(), "dlog_odr");
        dir.mkdirs();
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                resend();
            }
        }, 0, RETRY_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * @param sendNow true for a record not tried yet (it is sent now and kept only if that fails), false for one
     *                the collector did not take (kept for the next round)
     */
    public static void submitReportTask(Context context, final String method, final String postUrl, final String body,
                                        boolean sendNow) {
        // Before initialize, or with an empty body, the payload is dropped rather than kept.
        if (executor == null || TextUtils.isEmpty(body)) {
            Log.e(TAG, "ODR: nothing to keep or not initialized");
            return;
        }
        // Saves on the caller's thread. save holds the class lock, which resend's file reads also
        // take.
        if (!sendNow) {
            save(postUrl, body);
            return;
        }
        // Runs on the single executor thread, so it never overlaps a resend round.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!post(method, postUrl, body)) {
                    save(postUrl, body);
                }
            }
        });
    }

    private static synchronized void save(String postUrl, String body) {
        // The name is the current millis, an underscore, then a six-digit counter, e.g.
        // "<millis>_000003" for the third save. Names with millis of equal width sort by time.
        File file = new File(dir, String.format("%d_%06d", System.currentTimeMillis(), ++saved));
        try (OutputStream out = new FileOutputStream(file)) {
            // The address goes on the first line and the body after the first newline, so resend
            // can split them at that newline. The address itself must contain no newline.
            out.write((postUrl + "\n" + body).getBytes("UTF-8"));
            Log.d(TAG, "ODR: kept " + file.getName());
        } catch (Exception e) {
            Log.e(TAG, "ODR: can not keep a payload: " + e);
        }
    }

    private static void resend() {
        // list gives null when the directory cannot be read, for example when it does not exist.
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        // A plain string sort; with the millisecond prefix first, this puts the oldest file first.
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(dir, name);
            String text;
            // save writes while holding the same lock, so a file that is still being written is
            // read only after it is complete.
            synchronized (ODRAPI.class) {
                try (FileInputStream in = new FileInputStream(file)) {
                    text = SDKConfig.readText(in);
                } catch (Exception e) {
                    Log.e(TAG, "ODR: can not read " + name + ": " + e);
                    continue;
                }
            }
            int cut = text.indexOf('\n');
            // A file with no newline cannot be split, so it is deleted rather than retried every
            // round.
            if (cut < 0) {
                Log.e(TAG, "ODR: dropping unreadable " + name);
                file.delete();
                continue;
            }
            // Stored payloads are always re-sent with POST, whatever method was used first. A
            // failure ends the round, so later files wait behind this one.
            if (!post("POST", text.substring(0, cut), text.substring(cut + 1))) {
                return;
            }
            file.delete();
            Log.d(TAG, "ODR: sent " + name);
        }
    }

    /**
     * Returns true only for HTTP 200; any other status, even another 2xx, or any exception counts
     * as a failure.
     */
    private static boolean post(String method, String postUrl, String body) {
        HttpURLConnection conn = null;
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer, so the compressed bytes are complete
            // before they are sent.
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body.getBytes("UTF-8"));
            }
            conn = (HttpURLConnection) new URL(postUrl).openConnection();
            conn.setConnectTimeout(3 * 1000);
            // Waits at most 3 s to connect and 10 s for the reply.
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setRequestProperty("Content-Type", "text/plain;charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(zipped.toByteArray());
            }
            // getResponseCode completes the request and reads the status line.
            int code = conn.getResponseCode();
            Log.d(TAG, "ODR: " + postUrl + " answered " + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.e(TAG, "ODR: " + postUrl + " failed: " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
