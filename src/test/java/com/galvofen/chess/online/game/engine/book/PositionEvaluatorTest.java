/*
 * Scores fixed positions with PositionEvaluator. A position and its colour-swapped mirror must
 * score alike, and a white d5 pawn must score over 30 more with the black pawn on h7 than on c7.
 * Each evaluate call first loads its FEN into the shared static Board, so a score reflects only
 * the position set just before it.
 */
package com.galvofen.chess.online.game.engine.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PositionEvaluatorTest {

    @BeforeClass
    public static void startEngine() {
        OpeningBookEngine engine = new OpeningBookEngine();
        engine.start();
        // the strongest level: no noise, material unscaled
        engine.setLevel(10);
    }

    static int evaluate(String fen) {
        Board.setPosition(fen);
        return PositionEvaluator.evaluate(new ScoreCounters());
    }

    /** The same position with the colours swapped: ranks reversed, letters and side swapped. */
    static String mirror(String fen) {
        // Digits and slashes pass the case swap unchanged. For "8/8/8/4k3/8/8/8/3QK3 w" the ranks
        // are read last to first, giving "3qk3/8/8/8/4K3/8/8/8 b - - 0 1".
        String[] fields = fen.split(" ");
        String[] ranks = fields[0].split("/");
        StringBuilder board = new StringBuilder();
        for (int i = ranks.length - 1; i >= 0; i--) {
            for (char c : ranks[i].toCharArray())
                board.append(Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c));
            if (i > 0) board.append('/');
        }
        // Castling rights, the en passant square and the clocks are not carried over. The start
        // position, which has KQkq, is therefore compared with a mirror that has none.
        return board + (fields[1].equals("w") ? " b" : " w") + " - - 0 1";
    }

    @Test
    public void scoresBothColoursAlike() {
        String[] fens = {
                "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1",
                "r2q1rk1/pp2bppp/2n1bn2/3p4/3P4/2NBBN2/PP3PPP/R2Q1RK1 w - - 0 11",
                "8/8/8/4k3/8/8/8/3QK3 w - - 0 1",
        };
        for (String fen : fens)
            assertEquals(fen, evaluate(fen), evaluate(mirror(fen)));
    }

    @Test
    public void passedPawnScoresAboveBlockedOne() {
        int blocked = evaluate("4k3/2p5/8/3P4/8/8/8/4K3 w - - 0 1");
        int passed = evaluate("4k3/7p/8/3P4/8/8/8/4K3 w - - 0 1");
        assertTrue(blocked + " vs " + passed, passed > blocked + 30);
    }
}
