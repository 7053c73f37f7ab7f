package com.galvofen.chess.online.game.engine.book;

/**
 * Repetition detection and search-global state.
 *
 * Position history stores the board's 64-bit position keys.
 */
public class RepetitionState {

    /** Position keys of the recorded positions. */
    public static long[] positionHistory = new long[1024];

    /** Number of valid entries in positionHistory. */
    public static int historyCount = 0;

    /**
     * Like every field here, this is static and shared by all searches in the process.
     */
    public static boolean enabled = true;

    /** Cleared at the start of each search. */
    public static boolean aborted = false;

    /** Reset to 0 at the start of each search. */
    public static long nodeCount = 0;

    /** Node limit of a search, set by the level; 0 means none. */
    public static int nodeLimit = 0;

    public static long noiseMask = 0;

    public static int noiseRange = 0;

    public static int materialPercent = 100;

    /** Enables the "Hist error" debug output of the history table. */
    public static boolean debugHistory = true;

    /** Set by the history table when it is asked to score a move of piece type 6. */
    public static boolean histError = true;

    /**Resets abort flag, node count, and node limit at the start of a new search.*/
    public static void resetSearch() {

        aborted      = false;
        nodeCount    = 0;
        nodeLimit    = 0;
    }

    /** Clears all stored position history. */
    public static void clearHistory() {

        // Old keys stay in the array; only the first historyCount entries are ever read.
        historyCount = 0;
    }

    /**Appends the current board position key to position history.*/
    public static void recordPosition() {

        // The 1025th call without clearHistory throws ArrayIndexOutOfBoundsException.
        positionHistory[historyCount++] = Board.hash;
    }

    /**
     * Returns true if the current position key occurs more than twice in history.
     * @return true when this position has occurred 3 or more times in history.
     */
    public static boolean isThreefoldRepetition() {

        // If the current key is already recorded, that entry counts as one of the three matches.
        int matches = 0;

        for (int i = 0; i < historyCount; i++)
            if (positionHistory[i] == Board.hash)
                matches++;

        return matches > 2;
    }

    /**
     * Returns true if the current position key matches any position in history.
     * @return true when this position has occurred before.
     */
    public static boolean isRepetition() {

        // Also true when the only match is the current position's own recorded entry.
        for (int i = 0; i < historyCount; i++)
            if (positionHistory[i] == Board.hash)
                return true;

        return false;
    }
}
