/*
 * Chess engine for the EngineBackend interface that answers each request either with a move from a
 * built-in opening book or with a search result. start sets up the static engine tables and fills
 * the book by replaying fixed move lines from the initial position, storing each (position hash,
 * move) pair in two parallel arrays. sendCommand loads a position string and applies a strength
 * level. It then reports a game-ending condition if one holds, or else returns the notation of
 * chooseMove's move. chooseMove uses a random matching book entry while
 * RepetitionState.historyCount is within the level's theory limit, and otherwise runs
 * Searcher.search at the level's depth. Board, RepetitionState and the table classes are used
 * through static members, so that state is shared rather than owned by one engine object.
 */
package com.galvofen.chess.online.game.engine.book;

import com.galvofen.chess.online.game.engine.ai.EngineBackend;
import java.util.Random;

/**
 * Until start runs, count stays 0, so every book lookup returns 0 and chooseMove always falls back
 * to search.
 */
public class OpeningBookEngine implements EngineBackend {

    /**
     * Depth handed to searcher.search. The constructor sets 6 and start sets 24, and setLevel
     * replaces it on every sendCommand call.
     */
    private int searchDepth;
    /**
     * One Searcher is reused for every move; it carries the time limit and the bestMove that
     * chooseMove returns.
     */
    Searcher searcher;
    private int count = 0;
    /**
     * Both book arrays hold this many slots; count is the index of the next free slot and the
     * number of stored entries.
     */
    private final int capacity = 0x2710; //10000
    /**
     * Entry i means move moves[i] was played from the position whose hash is boardKeys[i]; the
     * shared index is the only link between the two arrays.
     */
    private long[] boardKeys = new long[capacity];
    private int[]  moves = new int[capacity];
    /**
     * chooseMove consults the book only while RepetitionState.historyCount is at most this value;
     * it is 64 by default and is then set per level from book_for_levels.
     */
    private int maxTheoryMoves = 64;


    /**
     * Only the depth and the Searcher are set here; the tables and the book are prepared by start.
     */
    public OpeningBookEngine() {
        searchDepth = 6;
        searcher = new Searcher();
    }

    /**
     * Each call fills one slot with no bounds check, so count must stay below capacity or the
     * store throws ArrayIndexOutOfBoundsException.
     */
    private void addPosition(int move, long key) {
        boardKeys[count] = key;
        moves[count] = move;
        ++count;
    }

    /**
     * Parses one move, optionally records it against the current position, then plays it on the
     * shared Board so the next move is read from the new position.
     */
    private void playMove(String algebraic, boolean record) {
        int m = Move.parseMove(algebraic);
        if (record) {
            // Board.hash is read before makeMove, so the key is that of the position the move is
            // played from; reversing the two steps would file each move under the position after
            // it.
            addPosition(m, Board.hash);
        }
        Board.makeMove(m, 0);
    }

    // Play a complete line starting from the standard opening position.
    // Moves from ply index `fromIndex` onward are used as book entries.
    private void playLine(String moveString, int fromIndex) {
        // Each line restarts from the initial position, so lines never depend on where the
        // previous line ended.
        Board.setPosition("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq -");
        int ply = 0;
        // Moves are separated by single spaces. A trailing space adds no token, because
        // String.split drops trailing empty strings.
        for (String move : moveString.split(" ")) {
            // Only plies at or after fromIndex become book entries. Example: with fromIndex 5,
            // plies 0 to 4 are played only to reach the position, and ply 5 onward is stored.
            playMove(move, ply >= fromIndex);
            ply++;
        }
    }

    /**
     * Lines that share a prefix store the shared pairs once per line. For example, each line that
     * starts with e2e4 and has fromIndex 0 adds its own (initial key, e2e4) entry, so moves shared
     * by many lines get picked more often by getBookMove.
     */
    private void buildOpeningBook() {
        playLine("e2e4 e7e5 f1c4 g8f6 d2d3 b8c6 g1f3", 0);
        playLine("e2e4 e7e5 b1c3 g8f6 g1f3 b8c6 f1b5 f8b4 e1g1 e8g8 d2d3 d7d6 c1g5 b4c3 b2c3 d8e7 f1e1 c6d8 d3d4 d8e6", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 b1c3 g8f6 d2d4 e5d4 f3d4 f8b4 d4c6 b7c6 f1d3 e8g8", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 f8c5 c2c3 g8f6 d2d4 e5d4 c3d4 c5b4 c1d2 b4d2 b1d2 d7d5", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 f8c5 c2c3 g8f6 d2d3 d7d6 b2b4 c5b6 a2a4 a7a5 b4b5 c6e7", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 f8c5 d2d3 g8f6 c2c3 d7d6 c4b3 a7a6 b1d2 c5a7 h2h3 c6e7", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 f8c5 c2c3 g8f6 d2d4 e5d4 c3d4 c5b4 b1c3 f6e4 e1g1 b4c3 d4d5", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 f3g5 d7d5 e4d5 c6a5 c4b5 c7c6 d5c6 b7c6 b5e2 h7h6 g5f3 e5e4 f3e5 f8d6 f2f4 e4f3 e5f3 e8g8 d2d4 c6c5", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 d2d4 e5d4 e1g1 f6e4 f1e1 d7d5 c4d5 d8d5 b1c3 d5h5 c3e4 c8e6", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 d2d3 f8e7 e1g1 e8g8 c2c3 d7d6 c4b3", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 f3g5 d7d5 e4d5 c6a5 c4b5 c7c6 d5c6 b7c6 b5e2 h7h6 g5f3 e5e4 f3e5 f8d6 d2d4", 14);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 d2d4 e5d4 e1g1 f6e4 f1e1 d7d5 c4d5 d8d5 b1c3 d5a5 c3e4 c8e6", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 d2d4 e5d4 e4e5 d7d5 c4b5 f6e4 f3d4 c8d7 b5c6 b7c6 e1g1 f8c5", 5);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 g8f6 d4c6 b7c6 e4e5 d8e7 d1e2 f6d5 c2c4 c8a6 g2g3 g7g6 b2b3 f8g7 c1b2 e8g8 f1g2 a8e8 e1g1 ", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 g8f6 e4e5 d8e7 d1e2 f6d5 c2c4 d5b6", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 g8f6 b1c3", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 f8c5 d4c6 d8f6", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 f8c5 d4b3 c5b6 b1c3 d7d6", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 f8c5 d4b3 c5b6 a2a4 a7a5 b1c3", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 f8c5 c1e3 d8f6 c2c3 g8e7 g2g3 e8g8 f1g2", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 f3d4 f8c5 c1e3 d8f6 c2c3 g8e7 f1c4 c6e5 c4b3", 0);
        playLine("e2e4 e7e5 d2d4 e5d4 d1d4 b8c6 d4e3 g8f6 c1d2 f8e7 b1c3 d7d5 e4d5 f6d5 e3g3 d5c3", 0);
        playLine("e2e4 e7e5 d2d4 e5d4 g1f3 b8c6 f1c4 g8f6", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 d2d4 e5d4 c2c3 d7d5 e4d5 d8d5 c3d4 f8b4 b1c3 c8g4 f1e2 g4f3 e2f3 d5c4", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 a7a6 b5c6 d7c6 e1g1", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 a7a6 b5a4 g8f6 e1g1 f8e7 f1e1 b7b5 a4b3 d7d6 c2c3 e8g8 h2h3 c6a5 b3c2 c7c5 d2d4 d8c7", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 a7a6 b5a4 g8f6 e1g1 f6e4 d2d4 b7b5 a4b3 d7d5 d4e5 c8e6 c2c3 e4c5 b3c2 e6g4", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 a7a6 b5a4 g8f6 e1g1 f8e7 f1e1 b7b5 a4b3 d7d6 c2c3 e8g8 h2h3 c6b8 d2d4 b8d7", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 a7a6 b5a4 g8f6 e1g1 f8e7 f1e1 b7b5 a4b3 e8g8 c2c3 d7d6 h2h3 c6a5 b3c2 c7c5 d2d4 d8c7 b1d2", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 f8c5 c2c3 g8f6 e1g1 e8g8 d2d4 c5b6 f1e1 d7d6 h2h3 c6e7 b1d2", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 g8f6 e1g1 f8c5 f3e5 c6e5 d2d4 c7c6 d4e5 f6e4 b5d3 d7d5 e5d6 e4f6 f1e1", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 g8f6 e1g1 f6e4 d2d4 f8e7 d1e2 e4d6 b5c6 b7c6 d4e5 d6b7 b1c3 e8g8 f3d4", 0);
        playLine("e2e4 e7e5 g1f3 b8c6 f1b5 g8f6 d2d3 d7d6", 0);
        playLine("e2e4 e7e5 g1f3 g8f6 f3e5 d7d6 e5f3 f6e4 d2d4 d6d5 f1d3 b8c6 e1g1 c8g4 c2c4 e4f6", 0);
        playLine("e2e4 e7e5 g1f3 g8f6 f3e5 d7d6 e5f3 f6e4 d2d4 d6d5 f1d3 b8c6 e1g1 f8e7 c2c4 c6b4", 0);
        playLine("e2e4 e7e5 g1f3 g8f6 f3e5 d7d6 e5f3 f6e4 b1c3 e4c3 d2c3 b8c6 c1e3 f8e7 d1d2 c8g4", 0);
        playLine("e2e4 e7e5 g1f3 g8f6 d2d4 f6e4 f1d3 d7d5 f3e5 b8d7 e5d7 c8d7 e1g1 f8d6 c2c4 c7c6 b1c3 e4c3 b2c3", 0);
        playLine("e2e4 e7e5 g1f3 g8f6 f3e5 d7d6 e5f3 f6e4 b1c3 e4c3 d2c3 f8e7 c1e3 b8c6 d1d2", 0);
        playLine("e2e4 e7e5 g1f3 g8f6 f3e5 d7d6 e5f3 f6e4 d2d4 d6d5 f1d3 b8c6 e1g1 f8e7 c2c4 c6b4 d3e2 e8g8 b1c3", 0);
        playLine("e2e4 c7c5 c2c3 d7d5 e4d5 d8d5 d2d4 e7e6", 0);
        playLine("e2e4 c7c5 c2c3 g8f6 e4e5 f6d5 d2d4 c5d4 g1f3 e7e6 c3d4 b7b6 b1c3 d5c3 b2c3 d8c7", 0);
        playLine("e2e4 c7c5 c2c3 g8f6 e4e5 f6d5 g1f3 b8c6 f1c4 d5b6 c4b3 c5c4 b3c2 g7g6 b1a3 d7d6", 3);
        playLine("e2e4 c7c5 c2c3 e7e6 d2d4 d7d5 e4d5 e6d5 g1f3 f8d6", 0);
        playLine("e2e4 c7c5 g1f3 d7d6 d2d4 c5d4 f3d4 g8f6 b1c3 a7a6 f1e2 e7e5 d4b3 f8e7 e1g1 e8g8 a2a4 b7b6", 0);
        playLine("e2e4 c7c5 b1c3 b8c6 g2g3 g7g6 f1g2 f8g7 d2d3 e7e6 c1e3 d7d6 g1e2 c6d4 d1d2", 0);
        playLine("e2e4 c7c5 g1f3 d7d6 d2d4 c5d4 f3d4 g8f6 b1c3 a7a6 c1g5 e7e6 d1d2 f8e7 e1c1 e8g8", 0);
        playLine("e2e4 c7c5 g1f3 d7d6 d2d4 c5d4 f3d4 g8f6 b1c3 a7a6 g2g3 e7e5 d4e2 b7b5 f1g2 c8b7 e1g1 b8d7", 0);
        playLine("e2e4 c7c5 g1f3 d7d6 d2d4 c5d4 f3d4 g8f6 b1c3 a7a6 c1e3 e7e5 d4b3 c8e6 f2f3 h7h5 d1d2 b8d7 c3d5 e6d5 e4d5 g7g6 f1e2 f8g7 e1g1 e8g8", 0);
        playLine("e2e4 c7c5 g1f3 b8c6 d2d4 c5d4 f3d4 g7g6 b1c3 f8g7 c1e3 g8f6 f1c4 e8g8", 0);
        playLine("e2e4 c7c5 g1f3 b8c6 d2d4 c5d4 f3d4 g8f6 b1c3 d7d6 f1e2 e7e5 d4b3 f8e7 e1g1 e8g8 c1e3 c8e6", 0);
        playLine("e2e4 c7c5 g1f3 b8c6 d2d4 c5d4 f3d4 g8f6 b1c3 d7d6 f1e2 g7g6 c1e3 f8g7 e1g1 e8g8 d4b3 c8e6", 0);
        playLine("e2e4 c7c5 g1f3 d7d6 d2d4 c5d4 f3d4 g8f6 b1c3 b8c6 c1g5 e7e6 d1d2 f8e7 e1c1 e8g8", 0);
        playLine("e2e4 c7c5 g1f3 b8c6 d2d4 c5d4 f3d4 g8f6 b1c3 d7d6 c1g5 e7e6 d1d2 a7a6 e1c1 h7h6", 0);
        playLine("e2e4 c7c5 g1f3 e7e6 b1c3 b8c6 d2d4 c5d4 f3d4 d8c7 c1e3 a7a6 d1d2 g8f6 e1c1 f8e7", 0);
        playLine("e2e4 c7c5 g1f3 e7e6 d2d4 c5d4 f3d4 b8c6 b1c3 d8c7", 0);
        playLine("e2e4 c7c5 g1f3 e7e6 d2d4 c5d4 f3d4 b8c6 b1c3 a7a6", 0);
        playLine("e2e4 c7c5 g1f3 e7e6 d2d4 c5d4 f3d4 g8f6 b1c3 d7d6 f1e2 a7a6 e1g1 f8e7 f2f4 e8g8", 0);
        playLine("e2e4 c7c5 g1f3 e7e6 d2d4 c5d4 f3d4 g8f6 b1c3 d7d6 g2g4", 0);
        playLine("e2e4 c7c5 g1f3 e7e6 d2d4 c5d4 f3d4 a7a6 f1d3 g8f6 e1g1 d8c7 d1e2 d7d6 c2c4 g7g6 b1c3 f8g7 f1d1 e8g8", 5);
        playLine("e2e4 e7e6 d2d4 d7d5 e4e5 c7c5 c2c3 b8c6 g1f3 d8b6 a2a3 c5c4", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1c3 g8f6 c1g5 f8e7 e4e5 f6d7 g5e7 d8e7 f2f4 e8g8 d1d2 c7c5 g1f3 b8c6 e1c1 c5c4", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1c3 g8f6 c1g5 d5e4 c3e4 f8e7", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1d2 g8f6 e4e5 f6d7 f2f4 c7c5 g1f3 b8c6", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1c3 d5e4 c3e4 b8d7 g1f3 g8f6 e4f6 d7f6 f1d3 b7b6 d1e2 c8b7? c1g5 f8e7", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1c3 f8b4 e4e5 g8e7 a2a3 b4c3 b2c3 c7c5 g1f3 b8c6 a3a4 d8a5 d1d2 c8d7", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1c3 f8b4 e4e5 g8e7 a2a3 b4c3 b2c3 c7c5 a3a4 b8c6 g1f3 d8a5 c1d2 c8d7", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1c3 f8b4 e4e5 c7c5 a2a3 b4c3 b2c3 g8e7 d1g4 d8c7 g4g7 h8g8 g7h7 c5d4 g1e2 b8c6 f2f4 c8d7", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1d2 c7c5 e4d5 e6d5 g1f3 b8c6 f1b5 f8d6 d4c5 d6c5 e1g1 g8e7", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1d2 c7c5 g1f3 g8f6 e4d5 e6d5 f1b5 c8d7 b5d7 b8d7 e1g1 f8e7", 0);
        playLine("e2e4 e7e6 d2d4 d7d5 b1d2 g8f6 e4e5 f6d7 f1d3 c7c5 c2c3 b8c6 g1e2 c5d4 c3d4 f7f6 e5f6 d7f6 e1g1 f8d6", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 b1c3 d5e4 c3e4 b8d7 g1f3 g8f6 e4f6 d7f6 f3e5", 0);
        playLine("e2e4 c7c6 b1c3 d7d5 d2d4 d5e4 c3e4 b8d7 f1c4 g8f6 e4g5 e7e6 d1e2 d7b6", 0);
        playLine("e2e4 c7c6 b1c3 d7d5 d2d4 d5e4 c3e4 b8d7 e4g5 g8f6 f1d3 e7e6", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 b1d2 d5e4 d2e4 c8f5 e4g3 f5g6 h2h4 h7h6 g1f3 b8d7 h4h5 g6h7 f1d3 h7d3 d1d3 g8f6 c1d2 e7e6 e1c1", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 b1c3 d5e4 c3e4 c8f5 e4g3 f5g6 h2h4 h7h6 g1f3 b8d7 h4h5 g6h7 f1d3 h7d3 d1d3 e7e6 c1d2 g8f6 e1c1", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 b1c3 d5e4 c3e4 c8f5 e4g3 f5g6 g1f3 b8d7 h2h4 h7h6 f1d3 g6d3 d1d3 e7e6 c1d2 g8f6 e1c1", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 b1d2 d5e4 d2e4", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 e4d5 c6d5 c2c4 g8f6 b1c3 e7e6 g1f3", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 e4d5 c6d5 c2c4 g8f6 b1c3 b8c6 c1g5 e7e6 c4c5 f8e7 f1b5 e8g8 g1f3 f6e4", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 e4e5 c8f5 f1d3 f5d3 d1d3 e7e6 b1c3 d8b6", 0);
        playLine("e2e4 c7c6 b1c3 d7d5 g1f3 c8g4 h2h3 g4f3 d1f3 e7e6 d2d4 g8f6 f1d3 d5e4 c3e4 d8d4 c2c3 d4d8", 0);
        playLine("e2e4 c7c6 d2d4 d7d5 e4e5 c8f5 g1f3 e7e6 f1e2", 0);
        playLine("d2d4 d7d6 e2e4 g8f6 b1c3 g7g6 f1c4 c7c6 d1e2 f8g7 g1f3 e8g8 c1g5 b7b5 c4d3 d8c7", 0);
        playLine("e2e4 d7d6 d2d4 g8f6 b1c3 g7g6 c1g5 f8g7 d1d2 b8d7 e1c1 e7e5 d4e5 d6e5 g1f3 h7h6 g5h4 g6g5 h4g3 d8e7", 0);
        playLine("e2e4 d7d5 e4d5 d8d5 b1c3 d5a5 d2d4 g8f6 g1f3 c7c6", 0);
        playLine("d2d4 d7d5 c2c4 d5c4 g1f3 g8f6 e2e3 e7e6 f1c4 c7c5 e1g1 a7a6 d1e2 b7b5 c4d3 c5d4 e3d4 b8c6", 0);
        playLine("d2d4 d7d5 c2c4 d5c4 e2e3 e7e5 f1c4 e5d4 e3d4 g8f6", 0);
        playLine("d2d4 d7d5 c2c4 d5c4 e2e4 e7e5 g1f3 e5d4 f1c4 b8c6 e1g1 c8e6", 0);
        playLine("d2d4 d7d5 c2c4 d5c4 e2e4 g8f6 e4e5 f6d5 f1c4 d5b6 c4b3 c8f5 b1c3 e7e6 g1e2 f8e7", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 f8e7 g1f3 g8f6 c4d5 e6d5", 0);
        playLine("c2c4 e7e6 d2d4 d7d5 b1c3 c7c5 c4d5 e6d5 g1f3 b8c6 g2g3 g8f6 f1g2 f8e7 e1g1 e8g8", 0);
        playLine("c2c4 e7e6 b1c3 d7d5 d2d4 g8f6 c1g5 f8e7 e2e3 e8g8 g1f3 b8d7 a1c1 c7c6", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 g8f6 c1g5 b8d7 c4d5 e6d5 e2e3 c7c6 f1d3 f8e7 d1c2 e8g8 g1e2 f8e8", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 g8f6 c1g5 b8d7 e2e3 c7c6 g1f3 d8a5 f3d2 f8b4 d1c2 e8g8 g5h4 c6c5", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 g8f6 c4d5 e6d5 c1g5 c7c6 e2e3 f8e7 f1d3 e8g8 d1c2 b8d7", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 g8f6 g1f3 f8e7 c4d5 e6d5 c1g5 e8g8", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 b1c3 e7e6 e2e4 d5e4 c3e4 f8b4 c1d2 d8d4 d2b4 d4e4 f1e2 b8a6", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 b1c3 g8f6 g1f3 e7e6 c1g5 d5c4 e2e4 b7b5 e4e5 h7h6 g5h4 g7g5", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 b1c3 g8f6 g1f3 e7e6 c1g5 h7h6 g5h4 d5c4 e2e4 g7g5 h4g3 b7b5", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 b1c3 g8f6 g1f3 d5c4 a2a4 c8f5 f3e5 e7e6 f2f3 f8b4 c1g5 h7h6 g5f6 d8f6 e2e4 f5h7", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 g1f3 g8f6 b1c3 e7e6 e2e3 b8d7 f1d3 f8d6", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 g1f3 g8f6 b1c3 e7e6 c1g5 h7h6 g5f6 d8f6 e2e3 f8d6", 5);
        playLine("d2d4 e7e6 c2c4 d7d5 g2g3 g8f6 g1f3 f8e7 f1g2 e8g8 e1g1 f6d7 d1c2 c7c6 b1d2 b7b6 e2e4 c8b7", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 g2g3 d7d5 f1g2 f8e7 g1f3 e8g8 e1g1 d5c4 d1c2 a7a6 c2c4 b7b5", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 d1c2 c7c5 d4c5 e8g8 a2a3 b4c5 g1f3 b7b6", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 a2a3 b4c3 b2c3 e8g8 f2f3 d7d5 c4d5 e6d5 e2e3 c8f5 g1e2 b8d7 e2g3 f5g6", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 a2a3 b4c3 b2c3 c7c5 f2f3 d7d5 c4d5 f6d5 d1d3 b7b6", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 a2a3 b4c3 b2c3 c7c5 e2e3 b7b6 f1d3 c8b7 f2f3 b8c6", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 c1d2 e8g8 e2e3 d7d5 g1f3 c7c5 a2a3 b4c3 d2c3 f6e4 a1c1 e4c3 c1c3 c5d4", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 e2e3 e8g8 f1d3 d7d5 g1f3 c7c5 e1g1 b8c6 a2a3 b4c3 b2c3 d5c4 d3c4 d8c7", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 d1c2 d7d5 a2a3 b4c3 c2c3 b8c6 g1f3 f6e4 c3b3 c6a5 b3a4 c7c6", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 g1f3 b7b6 g2g3 c8b7 f1g2", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 d1c2 e8g8 a2a3 b4c3 c2c3 b7b6 c1g5 c8b7", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 g1f3 c7c5 g2g3 c5d4 f3d4 f6e4 d1d3 b4c3 b2c3 e4c5", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 e2e3 b7b6 g1e2 c8a6 a2a3 b4e7 e2f4 d7d5 c4d5 a6f1 e1f1 f6d5", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 c1g5 h7h6 g5h4 c7c5 d4d5 d7d6", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 g1f3 b7b6 g2g3 c8b7 f1g2 f8e7 e1g1 e8g8 b1c3 f6e4 d1c2 e4c3 c2c3", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 g1f3 b7b6 e2e3 c8b7 f1d3 f8e7 b1c3 d7d5 e1g1 e8g8 d1e2 b8d7", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 e2e4 d7d6 f2f3 e8g8 c1e3 e7e5 d4d5 f6h5 d1d2 f7f5 e1c1 b8d7", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 e2e4 d7d6 g1f3 e8g8 f1e2 e7e5 d4d5 a7a5", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 g2g3 f8g7 f1g2 e8g8 b1c3 d7d6 g1f3 b8d7 e1g1 e7e5 e2e4 c7c6 h2h3 d8b6", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 e2e4 d7d6 f2f4 c7c5 g1f3 e8g8 d4d5 e7e6 f1d3 e6d5 c4d5 d8b6", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 e2e4 d7d6 g1f3 e8g8 f1e2 e7e5 e1g1 b8c6 d4d5 c6e7 f3e1 f6e8 f2f3 f7f5", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 g1f3 e8g8 c1f4 d7d6 h2h3 b8d7 e2e3 c7c6", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 e2e4 d7d6 f1e2 e8g8 c1g5", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 e2e4 d7d6 f1e2 e8g8 g1f3 e7e5 e1g1 b8c6 d4d5 c6e7 f3e1 f6d7 c1e3 f7f5 f2f3", 7);
        playLine("d2d4 g8f6 c2c4 g7g6 g1f3 f8g7 b1c3 d7d6 e2e4 e8g8 f1e2 e7e5 e1g1 b8c6 d4d5 c6e7 f3e1 f6d7 e1d3 f7f5", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 f8g7 e2e4 d7d6 f2f3 e8g8 c1e3 e7e5 d4d5 f6h5 d1d2 f7f5", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 g1f3 f8g7 g2g3 e8g8 f1g2 d7d6 e1g1", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 g2g3 f8g7 f1g2 e8g8", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 d7d5 c1f4 f8g7", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 d7d5 c4d5 f6d5 e2e4 d5c3 b2c3 c7c5 f1c4 f8g7 g1e2 e8g8 e1g1 c5d4 c3d4 b8c6", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 d7d5 g1f3 f8g7 d1b3 d5c4 b3c4 e8g8 e2e4 c8g4 c1e3 f6d7 e1c1 b8c6", 0);
        playLine("d2d4 g8f6 c2c4 g7g6 b1c3 d7d5 c4d5 f6d5 e2e4 d5c3 b2c3 f8g7 f1c4 c7c5 g1e2 b8c6", 0);
        playLine("d2d4 g8f6 c2c4 c7c5 d4d5 e7e6 b1c3 e6d5 c4d5 d7d6 e2e4 g7g6 f1d3 f8g7 g1e2 e8g8 e1g1 a7a6 a2a4 d8c7", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 g1f3 c7c5 d4d5 d7d6 b1c3 e6d5 c4d5 g7g6 e2e4 f8g7 h2h3 e8g8", 0);
        playLine("d2d4 f7f5 g2g3 e7e6 f1g2 g8f6 g1f3 f8e7 e1g1 e8g8 c2c4 d7d6 b1c3 d8e8 d1c2 e8h5 b2b3 b8c6 c1a3 a7a5", 0);
        playLine("d2d4 d7d5 g1f3 g8f6 c1f4 c7c5 e2e3 b8c6 c2c3 d8b6 d1c1 c8f5 d4c5 b6c5 b1d2 a8c8 f3d4 c6d4 e3d4 c5b6", 0);
        playLine("g2g3 e7e5 c2c4 g8f6 f1g2 c7c6 d2d4 e5d4 d1d4", 0);
        playLine("c2c4 e7e5 g2g3 g8f6 b1c3 b8c6 g1f3 d7d5 c4d5 f6d5 f1g2 d5b6", 0);
        playLine("c2c4 e7e6 d2d4 g8f6 b1c3 f8b4 e2e3 c7c5 f1d3", 0);
        playLine("g1f3 g8f6 c2c4 e7e6 d2d4 b7b6 g2g3 c8a6 b2b3 f8b4 c1d2 b4e7", 0);
        playLine("c2c4 e7e5 b1c3 g8f6 g1f3 b8c6 e2e4 f8b4 d2d3 d7d6 f1e2 e8g8 e1g1 b4c3 b2c3 d8e7", 0);
        playLine("c2c4 e7e5 b1c3 g8f6 g1f3 b8c6 g2g3 d7d5 c4d5 f6d5 f1g2 d5b6 e1g1 f8e7 d2d3 e8g8 c1e3 f7f5", 0);
        playLine("c2c4 g8f6 b1c3 d7d5 c4d5 f6d5 e2e4 d5f4 f1c4 c8e6 c4e6 f7e6", 0);
        playLine("c2c4 g8f6 b1c3 e7e5 g1f3 b8c6 g2g3 f8c5 f1g2 d7d6 e1g1 e8g8 d2d3 h7h6", 0);
        playLine("c2c4 g8f6 b1c3 e7e5 g1f3 b8c6 g2g3 f8b4 f1g2 e8g8 e1g1 e5e4 f3e1 b4c3 d2c3 h7h6 e1c2 b7b6", 0);
        playLine("c2c4 c7c5 g1f3 b8c6 b1c3 g8f6 g2g3 g7g6 f1g2 f8g7 e1g1 e8g8 d2d4 c5d4 f3d4 c6d4 d1d4 d7d6 d4d3", 0);
        playLine("c2c4 c7c5 g1f3 g8f6 d2d4 c5d4 f3d4 e7e6 b1c3 f8b4 g2g3 d7d5 c4d5 f6d5 c1d2 e8g8", 0);
        playLine("c2c4 g8f6 b1c3 c7c5 g1f3 b8c6 g2g3 d7d5 c4d5 f6d5 f1g2 d5c7", 0);
        playLine("g2g3 d7d5 g1f3 c7c6 f1g2 g8f6 e1g1 c8f5 d2d3 h7h6 b1d2 e7e6", 0);
        playLine("g1f3 d7d5 g2g3 g8f6 f1g2 g7g6 e1g1 f8g7 d2d3 e8g8 b1d2 b8c6 e2e4 e7e5 c2c3 a7a5 f1e1 d5e4 d3e4", 0);
        playLine("g1f3 d7d5 c2c4 e7e6 g2g3 g8f6 f1g2 f8e7 e1g1 e8g8 b2b3 c7c5 c4d5 f6d5 c1b2 b8c6 d2d4 b7b6 b1c3 d5c3", 0);
        playLine("g1f3 d7d5 c2c4 d5c4 e2e3 c7c5 f1c4 e7e6 e1g1 g8f6 b2b3 b8c6 c1b2 a7a6 a2a4 f8e7", 0);
        playLine("g1f3 g7g6 d2d4 f8g7 c2c4 g8f6", 0);
        playLine("g1f3 g8f6 c2c4 b7b6 g2g3 c8b7 f1g2 e7e6 e1g1 f8e7 b1c3 e8g8", 0);
        playLine("g1f3 g8f6 c2c4 c7c5 b1c3 b8c6", 0);
        playLine("g1f3 g8f6 c2c4 c7c5 b1c3 e7e6 g2g3 b7b6 f1g2 c8b7 e1g1 f8e7", 0);
        playLine("g1f3 g8f6 c2c4 c7c5 g2g3 g7g6 f1g2 f8g7 b1c3 b8c6 e1g1 e8g8 d2d4 c5d4 f3d4 c6d4 d1d4 d7d6 d4d3", 0);
        playLine("g1f3 g8f6 c2c4 e7e6 b1c3 d7d5 d2d4", 0);
        playLine("g1f3 g8f6 d2d4 d7d5 c2c4 d5c4 e2e3 e7e6 f1c4 c7c5 e1g1 a7a6 d1e2 b7b5 c4b3", 0);
        playLine("g1f3 g8f6 d2d4 e7e6 c2c4", 0);
        playLine("g1f3 d7d5 d2d4 g8f6 c2c4 c7c6 b1c3 d5c4 a2a4 c8f5 e2e3 e7e6 f1c4", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 g1f3 g8f6 b1c3", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 b1c3 g8f6 g1f3 e7e6 c1g5", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 g1f3 g8f6 b1c3 e7e6 e2e3 b8d7 d1c2 f8d6", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 g1f3 g8f6 b1c3 e7e6 e2e3 b8d7 f1d3 d5c4 d3c4 b7b5 c4d3", 0);
        playLine("d2d4 d7d5 c2c4 c7c6 g1f3 g8f6 e2e3", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 g1f3 b7b6 g2g3 c8b7 f1g2 f8e7 e1g1 e8g8", 0);
        playLine("c2c4 g8f6 d2d4 e7e6 g1f3 b7b6 a2a3 c8b7 b1c3 d7d5 c4d5 f6d5", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 d7d5 c4d5 e6d5 c1g5 c7c6 d1c2 f8e7 e2e3 e8g8", 0);
        playLine("d2d4 g8f6 c2c4 e7e6 b1c3 f8b4 e2e3 e8g8 g1f3 c7c5", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 g8f6 g1f3 f8e7 c1g5 h7h6 g5h4 e8g8 e2e3 b7b6", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 g1f3 g8f6 b1c3 f8e7 c1g5 e8g8 e2e3 h7h6", 0);
        playLine("d2d4 d7d5 g1f3 g8f6 c2c4 e7e6 b1c3 f8e7 c1f4 e8g8", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 c7c5 c4d5 e6d5 g1f3 b8c6 g2g3 g8f6 f1g2 f8e7 e1g1 e8g8 c1g5 c5d4 f3d4 h7h6", 0);
        playLine("d2d4 d7d5 c2c4 e7e6 b1c3 c7c5 e2e3 g8f6 g1f3 b8c6", 0);
        // The last line leaves Board at its final position, so the board is reset to the initial
        // position after the book is built.
        Board.setPosition("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq -");
    }

    /**
     * Scans all count entries linearly and collects the moves whose key equals the current
     * Board.hash. It returns one of them at random, or 0 when none match.
     */
    public int getBookMove() {
        int matches = 0;
        // Room for 1000 matches; a position matching more entries than that would overflow this
        // array.
        int bookMoves[] = new int[1000];
        for (int i = 0; i < count; i++) {
            if (Board.hash == boardKeys[i]) {
                bookMoves[matches] = this.moves[i];
                matches++;
            }
        }

        int bookMove;
        if (matches > 0) {
            Random r = new Random();
            // The seed comes from the clock, so calls within the same millisecond draw the same
            // random value.
            r.setSeed(System.currentTimeMillis());
            int random = r.nextInt();
            // Picks one matching entry by index with equal chance per entry, so a move stored
            // several times under the same key is that much more likely. Example: random = -7 and
            // matches = 3 give index 7 % 3 = 1.
            bookMove = bookMoves[(random < 0 ? -random : random) % matches];
        } else {
            // 0 is the no-book-move value; chooseMove treats it as the signal to search instead.
            bookMove = 0;
        }
        return bookMove;
    }

    @Override
    public void start() {
        Bitboard.init();
        ZobristTable.initKeys();
        Board.setPosition("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq -");
        PositionEvaluator.initPawnMasks();
        PositionEvaluator.initPieceSquareTables();
        HistoryTable.clear();
        DistanceTable.init();
        RepetitionState.resetSearch();
        ZobristTable.clear();
        // These defaults (time limit 2000, depth 24, no noise) hold only until setLevel runs,
        // which sendCommand calls on every request.
        searcher.setTimeLimit(2000);
        searchDepth = 24;
        RepetitionState.noiseRange = 0;
        // The book is emptied first, so a further call to start builds it anew rather than
        // appending another copy.
        count = 0;
        buildOpeningBook();
        Random r = new Random();
        r.setSeed(System.currentTimeMillis());
        // A new random mask is drawn on each start call, seeded from the clock like getBookMove.
        RepetitionState.noiseMask = r.nextLong();
    }

    /**
     * Sets the search and book limits from parallel tables indexed by level. Example: level 3
     * gives depth 2, book limit 8, noise 600, node value 0x40 (64), material 75 and time 0x3e8
     * (1000). Levels 0 and 10 both give depth 64, book limit 64 and noise 0, but time 5000 against
     * 0x7d0 (2000).
     */
    public void setLevel(int level) {
        int[] noise_for_levels = { 0, 1600, 900, 600, 300, 150, 75, 50, 25, 12, 0 };
        int[] depth_for_levels = { 64, 1, 1, 2, 2, 3, 4, 6, 8, 10, 64 };
        int[] nodes_for_levels = { 0, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x280, 0x300, 0x3ff, 0 };
        int[] time_for_levels = { 5000, 0x3e8, 0x3e8, 0x3e8, 0x3e8, 0x3e8, 0x4e2, 0x5dc, 0x6d6, 0x7d0, 0x7d0 };
        int[] material_for_levels = { 100, 25, 50, 75, 100, 100, 100, 100, 100, 100, 100 };
        int[] book_for_levels = { 64, 4, 6, 8, 10, 12, 15, 18, 21, 24, 64 };
        // Only the upper bound is clamped; each table holds 11 entries, so level must be 0 or
        // more.
        if (level > 10)
            level = 10;
        searchDepth = depth_for_levels[level];
        maxTheoryMoves = book_for_levels[level];
        RepetitionState.noiseRange = noise_for_levels[level];

        // Shifting left by 7 multiplies by 128. Example: level 9 gives 0x3ff (1023) * 128 =
        // 130944, and levels 0 and 10 give 0.
        RepetitionState.nodeLimit = nodes_for_levels[level] << 7;
        RepetitionState.materialPercent = material_for_levels[level];
        searcher.setTimeLimit(time_for_levels[level]);
    }

    @Override
    public void stop() {
        // Clears the recorded history in RepetitionState.
        RepetitionState.clearHistory();
    }

    @Override
    public void release() {
        // Lowers historyCount by two only when it is at least 2, so a count of 0 or 1 is left as
        // it is. A lower count can bring chooseMove back under maxTheoryMoves and reopen book
        // lookups.
        if (RepetitionState.historyCount >= 2)
            RepetitionState.historyCount -= 2;
    }

    /**
     * Returns a book move when one applies, else runs a fresh search. Both paths call
     * RepetitionState.recordPosition before returning.
     */
    public int chooseMove() {
        int bookMove;
        // The book is skipped when RepetitionState.enabled is false or historyCount exceeds the
        // level's limit. Example: at level 1 the limit is 4, so a historyCount of 5 goes straight
        // to search.
        if (!RepetitionState.enabled || RepetitionState.historyCount > maxTheoryMoves)
            bookMove = 0;
        else
            bookMove = getBookMove();

        int bestMove;
        if (0 != bookMove) {
            bestMove = bookMove;
            // searcher.bestMove is set as well, so code that reads the Searcher's result sees the
            // book move just as it would see a searched one.
            searcher.bestMove = bookMove;
            RepetitionState.recordPosition();
            return bestMove;
        }
        Stopwatch.start();
        searcher.reset();
        // These flags are cleared before every search so values left by an earlier search are not
        // seen by this one.
        RepetitionState.histError = false;
        searcher.stopped = false;
        HistoryTable.clear();
        // searchDepth and the time limit come from the setLevel call made by sendCommand just
        // before this.
        searcher.search(searchDepth);
        RepetitionState.recordPosition();
        bestMove = searcher.bestMove;
        return bestMove;
    }

    @Override
    public String sendCommand(String cmd, int level) {
        // cmd is a position string of the kind setPosition takes. The position is set before the
        // checks because they read Board state.
        Board.setPosition(cmd);
        // The level is applied on every request, so its depth, book limit, noise and time limit
        // take effect for this move.
        setLevel(level);
        // The checks run in a fixed order and the first that holds wins. For example, a position
        // that is checkmate and also meets the fifty-move condition returns "50moves", because
        // that check comes before isCheckmate. Only when none holds is a move chosen.
        if (searcher.isStalemate())
            return "stalemate";
        if (Board.isFiftyMoveDraw())
            return "50moves";
        if (RepetitionState.isThreefoldRepetition())
            return "repetition";
        if (Board.isInsufficientMaterial())
            return "insufficientMaterial";
        if (searcher.isCheckmate())
            return "checkmated";
        return Move.toNotation(chooseMove());
    }

}
