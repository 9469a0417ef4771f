/*
 * Runs a block at most once per interval. The first call always runs it, and later calls run it
 * only after more than intervalMillis have passed.
 */
package app.attachment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class Throttle {
    public final long intervalMillis;
    public long lastRunTime;

    public Throttle(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public final void runIfElapsed(Function0<Unit> code) {
        Intrinsics.checkNotNullParameter(code, "code");
        long currentTimeMillis = System.currentTimeMillis();
        long lastRun = this.lastRunTime;
        // lastRunTime 0 marks "never run". With 1000 ms and a run at time t, a call at t+1000 is
        // skipped and one at t+1001 runs.
        if (lastRun == 0 || currentTimeMillis - lastRun > this.intervalMillis) {
            this.lastRunTime = currentTimeMillis;
            code.invoke();
        }
    }

    public Throttle(long intervalMillis, int defaultsMask) {
        // Bit 0 of the mask selects the 1000 ms default.
        intervalMillis = (defaultsMask & 1) != 0 ? 1000 : intervalMillis;
        this.intervalMillis = intervalMillis;
    }
}
