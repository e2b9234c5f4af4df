/*
 * Runs the app by hand rather than asserting anything. It starts StubServer, registers two other
 * apps' packages with the shadow package manager, and starts MainActivity through StartTest.start.
 * It then replays the calls in the calls system property against MainActivity's public methods,
 * matching them by name. After each call it pumps the main looper for about three seconds and
 * opens any activity of the app's own package started meanwhile, so answers arriving through an
 * activity get handled. StubServer is stopped in finally even if a call throws.
 */
package com.bramenix.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * The start command (README): the stand-in server, then the app on a phone with WeChat and QQ, then Unity's part:
 * each call of -Dcalls
 * ("Name arg arg;Name ...") goes to MainActivity's public method of that name, as Unity would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's log to stdout so the run can be followed.
        ShadowLog.stream = System.out;
        StubServer.start();
        // Installs both packages so the app finds those apps present on the device.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        try {
            MainActivity activity = StartTest.start();
            for (String call : System.getProperty("calls", "").split(";")) {
                String[] words = call.trim().split("\\s+");
                // An empty property yields one empty word, and stray semicolons yield more; those
                // are skipped.
                if (words[0].isEmpty()) {
                    continue;
                }
                String[] args = Arrays.copyOfRange(words, 1, words.length);
                for (Method method : MainActivity.class.getMethods()) {
                    if (method.getName().equals(words[0])) {
                        Object[] values = new Object[method.getParameterCount()];
                        Class<?>[] types = method.getParameterTypes();
                        // i walks parameters and a walks words. A Context parameter takes the
                        // activity without using a word, booleans and ints parse the next word,
                        // and anything else takes the next word, or an empty string once words run
                        // out. For "Foo 1 x" with (Context, int, String) this gives activity, 1,
                        // "x".
                        for (int i = 0, a = 0; i < types.length; i++) {
                            values[i] = types[i] == Context.class ? activity
                                    : types[i] == boolean.class ? Boolean.valueOf(args[a++])
                                    : types[i] == int.class ? Integer.valueOf(args[a++])
                                    : a < args.length ? args[a++] : "";
                        }
                        System.out.println("Unity calls " + call.trim());
                        System.out.println("  returns " + method.invoke(activity, values));
                        // Only the first method of that name that getMethods lists is invoked,
                        // whatever overloads exist.
                        break;
                    }
                }
                // 300 rounds of idle plus a 10 ms sleep give background work about three seconds
                // to post back to the main thread.
                for (int i = 0; i < 300; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                    // Android opens the app's activities that were started (e.g. WeChat's answer to WXEntryActivity)
                    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    // Intents for other packages are taken off the queue and left unopened.
                    if (next != null && next.getComponent() != null
                            && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                                .asSubclass(Activity.class), next).setup();
                    }
                }
            }
        } finally {
            StubServer.stop();
        }
    }
}
