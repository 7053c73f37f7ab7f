package com.galvofen.chess.online.game.engine.book;

/**
 * Two-slot score accumulators, one slot per side.
 */
public class ScoreCounters {

    /** Middlegame score besides material. */
    public int[] scoreMg = {0, 0};

    /** Endgame score besides material. */
    public int[] scoreEg = {0, 0};

    /** Middlegame material. */
    public int[] materialMg = {0, 0};

    /** Endgame material. */
    public int[] materialEg = {0, 0};
}
