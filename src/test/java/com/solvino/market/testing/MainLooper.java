/*
 * Drives Robolectric's main looper for code whose answers come from other threads. idleUntil
 * alternates looper passes with short sleeps until a condition holds, and idleFor advances the
 * looper's clock for delayed posts.
 */
package com.solvino.market.testing;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Requests run on RxJava's io threads and post their answers to the main looper, which
 * Robolectric only runs when told: these run it until the answer has arrived.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, because the answers come from real io threads rather
        // than the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null from the condition as not reached yet; a condition
            // that is already true returns after a single pass.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // The sleep lets the io threads make progress before the next pass.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, letting clock time pass (count-downs, delayed posts). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
