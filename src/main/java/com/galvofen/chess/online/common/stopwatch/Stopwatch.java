/*
 * Contract for an interval stopwatch that reports each tick to a listener; stop returns the
 * elapsed milliseconds.
 */
package com.galvofen.chess.online.common.stopwatch;

public interface Stopwatch {
    long getElapsedMillis();

    void setElapsedMillis(long elapsedMillis);

    void setListener(StopwatchListener stopwatchListener);

    void start(long intervalMillis);

    long stop();

    public interface StopwatchListener {
        /**
         * Does nothing; used where no listener is wanted.
         */
        StopwatchListener NOOP = new StopwatchListener() {
            public void onTick(Stopwatch model) {
            }
        };

        void onTick(Stopwatch stopwatch);
    }
}
