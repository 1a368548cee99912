/*
 * Lets tests wait for results that are delivered through the main looper. Each pass runs the
 * posted work, checks the condition, and sleeps 10 ms so other threads can progress.
 */
package org.synebex.patch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper's posted work until a condition holds, for at most 20 seconds.
 */
public class Wait {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper so far on this thread, so callbacks posted
            // there are delivered before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than letting the loop carry on.
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }
}
