package com.galmeza.meiwenti_transport.activity.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waiting on screens with a pull-to-refresh header: its scroller re-posts itself at once until the
 * clock moves, so the main looper is run a bounded number of tasks per 16 ms frame instead of
 * being idled (JobTestSupport.waitUntil would never return there).
 */
public final class FrameClock {

    private FrameClock() {
    }

    /** Runs frames until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the frames of the given time. */
    public static void run(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 16) {
            frame();
        }
    }

    private static void frame() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }
}
