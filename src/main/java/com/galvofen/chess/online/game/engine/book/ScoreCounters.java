package com.galvofen.chess.online.game.engine.book;

/**
 * Two-slot score accumulators, one slot per side.
 */
public class ScoreCounters {

    /** Primary score accumulator. */
    public int[] scoreA = {0, 0};

    /** Secondary score accumulator. */
    public int[] scoreB = {0, 0};

    /** Tertiary score accumulator. */
    public int[] scoreC = {0, 0};

    /** Quaternary score accumulator. */
    public int[] scoreD = {0, 0};
}
