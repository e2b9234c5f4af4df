/*
 * Posts each toast as a Runnable to a Handler bound to the main looper, so a caller on any thread
 * can show a short message. The toast appears when the main thread reaches the post, not during
 * the call.
 */
package com.bramenix.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toast, shown on the UI thread whatever thread calls it.
 */
public class TToast {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String msg) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
