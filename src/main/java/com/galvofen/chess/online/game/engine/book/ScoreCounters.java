package com.galvofen.chess.online.game.engine.book;

/**
 * Two-slot score accumulators, one slot per side.
 */
public class ScoreCounters {

    /** Primary score accumulator. */
    public int[] scoreMg = {0, 0};

    /** Secondary score accumulator. */
    public int[] scoreEg = {0, 0};

    /** Tertiary score accumulator. */
    public int[] materialMg = {0, 0};

    /** Quaternary score accumulator. */
    public int[] materialEg = {0, 0};
}
