/*
 * Counts legal positions to a given depth on the engine's static Board and compares them with
 * known totals. At every node it checks that the incrementally updated hash equals one computed
 * from scratch. Moves are generated without a legality filter: each one is made, kept only if the
 * mover's king is not attacked, and always unmade. All tests share the static board state, and
 * each resets it with setPosition.
 */
package com.galvofen.chess.online.game.engine.book;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MoveGenerationTest {

    @BeforeClass
    public static void startEngine() {
        // Started once for the class, before any test touches Board.
        new OpeningBookEngine().start();
    }

    /** Counts the legal leaf positions, checking the incremental hash against a fresh one. */
    static long perft(int depth, int ply) {
        // Checked before the depth test, so leaf positions are verified too.
        assertEquals(ZobristTable.computeHash(), Board.hash);
        if (depth == 0) return 1;
        MoveList list = new MoveList();
        list.clear();
        list.generateMoves();
        long nodes = 0;
        for (int i = 0; i < list.size(); i++) {
            int move = list.moves[i];
            // The same ply is passed to makeMove and unmakeMove, so the undo uses the state that
            // the make recorded.
            Board.makeMove(move, ply);
            // opponentInCheck is asked after the move, when the mover has become the opponent; a
            // nonzero answer means the mover left its own king attacked.
            if (Board.opponentInCheck() == 0) nodes += perft(depth - 1, ply + 1);
            Board.unmakeMove(move, ply);
        }
        return nodes;
    }

    static long perft(String fen, int depth) {
        Board.setPosition(fen);
        return perft(depth, 0);
    }

    @Test
    public void startPositionCounts() {
        String start = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
        // 20, 400 and 8902 are the well-known start-position counts for depths 1 to 3.
        assertEquals(20, perft(start, 1));
        assertEquals(400, perft(start, 2));
        assertEquals(8902, perft(start, 3));
    }

    @Test
    public void trickyPositionCounts() {
        // castling through and out of check, en passant, promotions, pins
        assertEquals(97862, perft("r3k2r/p1ppqpb1/bn2pnp1/3PN3/1p2P3/2N2Q1p/PPPBBPPP/R3K2R w KQkq - 0 1", 3));
        assertEquals(43238, perft("8/2p5/3p4/KP5r/1R3p1k/8/4P1P1/8 w - - 0 1", 4));
        assertEquals(9467, perft("r3k2r/Pppp1ppp/1b3nbN/nP6/BBP1P3/q4N2/Pp1P2PP/R2Q1RK1 w kq - 0 1", 3));
        assertEquals(62379, perft("rnbq1k1r/pp1Pbppp/2p5/8/2B5/8/PPP1NnPP/RNBQK2R w KQ - 1 8", 3));
    }

    @Test
    public void hashStaysFreshAfterEnPassantSquareAndNullMove() {
        // the e3 square cannot be taken, as after every double push the game writes
        assertEquals(13160, perft("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3 0 1", 3));
        Board.setPosition("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
        // A null move and its undo must each leave the hash equal to a fresh computation.
        Board.makeNullMove(0);
        assertEquals(ZobristTable.computeHash(), Board.hash);
        Board.unmakeNullMove(0);
        assertEquals(ZobristTable.computeHash(), Board.hash);
    }
}
