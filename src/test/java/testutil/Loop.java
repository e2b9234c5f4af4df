/*
 * One static helper with no instances: it returns once the condition holds, or throws an
 * AssertionError after 15 seconds.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until a condition holds (HTTP answers come from background threads). */
public final class Loop {
    private Loop() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline counts from the first call. The condition is checked before each idle, so
        // one that already holds returns without running the looper. Otherwise the helper idles
        // and sleeps 10 ms per round.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
