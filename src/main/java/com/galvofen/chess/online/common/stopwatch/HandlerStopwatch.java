/*
 * Counts elapsed time by posting a repeating tick to a Handler. Each tick adds the interval to
 * elapsedMillis, notifies the listener and reposts itself until stop removes it.
 */
package com.galvofen.chess.online.common.stopwatch;

import android.os.Handler;

public class HandlerStopwatch implements Stopwatch {
    /**
     * Bound to the constructing thread's Looper, so ticks and listener calls run on that thread.
     */
    private final Handler handler = new Handler();
    private long elapsedMillis = 0;
    private long intervalMillis = 0;
    private boolean running;
    private StopwatchListener listener = StopwatchListener.NOOP;
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            elapsedMillis += intervalMillis;
            scheduleTick(intervalMillis);
        }
    };

    @Override
    public long getElapsedMillis() {
        return elapsedMillis;
    }

    @Override
    public void setElapsedMillis(long elapsedMilis) {
        this.elapsedMillis = elapsedMilis;
    }

    @Override
    public void start(long intervalMillis) {
        if (!running) {
            running = true;
            this.intervalMillis = intervalMillis;
            // The listener hears a first tick at once, before any time is added; with interval
            // 1000 it then sees 1000, 2000 and so on.
            scheduleTick(intervalMillis);
        }
    }

    private void scheduleTick(long delay) {
        listener.onTick(this);
        handler.postDelayed(tickTask, delay);
    }

    @Override
    public long stop() {
        running = false;
        handler.removeCallbacks(tickTask);
        return elapsedMillis;
    }

    @Override
    public void setListener(StopwatchListener listener) {
        this.listener = (listener == null) ? StopwatchListener.NOOP : listener;
    }

}
