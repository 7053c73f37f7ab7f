/*
 * Measures elapsed wall time through static fields, so start() and elapsedMillis() share one
 * global timer.
 */
package com.galvofen.chess.online.game.engine.book;

public class Stopwatch {

    public static long startNanos;
    public static long endNanos;

    public static void start() {
        startNanos = System.nanoTime();
    }

    public static long elapsedMillis() {
        endNanos = System.nanoTime();
        return (endNanos - startNanos) / 1_000_000;
    }

}
