/*
 * Converts between 0–63 square indexes and file/rank pairs using bit operations, and precomputes
 * algebraic square names. For example, squareIndex(4, 3) = 28, fileOf(28) = 4, rankOf(28) = 3, and
 * squareNames[28] is "e4".
 */
package com.galvofen.chess.online.game.engine.book;

/**
 * Square index helpers: square = rank * 8 + file, a1 = 0, h8 = 63.
 */
public class BitOps {
    /** Lower-case names, as Move.parseMove reads them back. */
    public static final String[] squareNames = new String[64];

    static {
        // Runs once at class load, after the array above exists, so every entry is filled before
        // first use.
        for (int sq = 0; sq < 64; sq++)
            squareNames[sq] = "" + (char) ('a' + fileOf(sq)) + (char) ('1' + rankOf(sq));
    }

    public static int squareIndex(int file, int rank) {
        return rank * 8 + file;
    }

    public static int fileOf(int square) {
        // Inputs are not range-checked; for 0–63 the low three bits are the file.
        return square & 7;
    }

    public static int rankOf(int square) {
        return square >> 3;
    }

    /** The same file on the opposite rank, e.g. a1 to a8. */
    public static int mirror(int square) {
        // XOR with 56 flips only the rank bits, e.g. 28 (e4) becomes 36 (e5).
        return square ^ 56;
    }
}
