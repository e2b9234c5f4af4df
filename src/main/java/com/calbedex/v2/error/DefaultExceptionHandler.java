/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps whichever
 * handler was set before. On a crash it logs, asks HttpClientRequest to send its buffered records,
 * and then passes the crash on to the kept handler. Passing it on lets the usual crash handling
 * still follow the flush.
 */
package com.calbedex.v2.error;

import android.content.Context;
import android.util.Log;

import com.calbedex.v2.utils.HttpClientRequest;

/**
 * On a crash, sends the records still waiting in the buffer at once (what fails goes to the ODR store), then
 * leaves the crash to the handler that was there before.
 */
public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private DefaultExceptionHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static synchronized void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips installing when one is already the default, so repeated calls to init never chain
        // this handler to itself.
        if (!(current instanceof DefaultExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(context, current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("Dsv2Trackstat", "crash in " + thread.getName() + ", sending the buffered records", e);
        // any url but "post" sends the buffer without adding a record
        HttpClientRequest.requestData(context, "", "flush", null);
        // previous is null only when no default handler existed at init; in that case nothing runs
        // after the flush.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
