/*
 * Delayed execution of tasks, with a cancel that drops whatever is still pending.
 */
package com.galvofen.chess.online.common.timer;

public interface Scheduler {
    void schedule(long milliseconds, ScheduledTask task);

    void cancel();
}
