/*
 * Unit of work that DelayedScheduler runs once its delay has passed.
 */
package com.galvofen.chess.online.common.timer;

public interface ScheduledTask {
    void run();
}
