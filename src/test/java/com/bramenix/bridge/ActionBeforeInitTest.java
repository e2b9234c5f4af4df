/*
 * Checks that a router action sent before the SDK is initialised is refused, with -12001 expected
 * in the first element of the result.
 */
package com.bramenix.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In a class of its own: surefire gives each test class a new JVM, so the SDK here has not been initialised. */
@RunWith(RobolectricTestRunner.class)
public class ActionBeforeInitTest {
    @Test
    public void actionBeforeInitIsRefused() {
        // The activity is only constructed, never created, so no lifecycle step can initialise the
        // SDK.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals(-12001, StartTest.action(activity, "coreData/getAppID", null)[0]);
    }
}
