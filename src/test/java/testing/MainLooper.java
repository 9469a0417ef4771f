package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while background work (servers, coroutines) finishes, until a condition holds. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs what is due on the main looper until the condition holds; fails after a minute. */
    public static void until(String what, BooleanSupplier condition) {
        until(what, Duration.ZERO, condition);
    }

    /** As until, moving the looper's clock on by step each round (for delayed posts and animations). */
    public static void until(String what, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            if (step.isZero()) shadowOf(Looper.getMainLooper()).idle();
            else shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
