/*
 * Checks the engine's answers against the legal moves of the same position. The legal set is built
 * with Board move generation and the same filter as the perft test, then written with
 * Move.toNotation to match the engine's text. One engine is started for the class; every request
 * stops it first, then sends a FEN and a level. Ended games return a status word in place of a
 * move.
 */
package com.galvofen.chess.online.game.engine.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;

public class OpeningBookEngineTest {

    static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
    static final String MIDDLE_GAME = "r2q1rk1/pp2bppp/2n1bn2/3p4/3P4/2NBBN2/PP3PPP/R2Q1RK1 w - - 6 11";

    /**
     * Shared by all tests, so a test that starts it again affects the ones that follow.
     */
    static OpeningBookEngine engine;

    @BeforeClass
    public static void startEngine() {
        engine = new OpeningBookEngine();
        engine.start();
    }

    /** Asks as the bridge does, each time for a new game so no repetition builds up. */
    static String ask(String fen, int level) {
        engine.stop();
        return engine.sendCommand(fen, level);
    }

    static Set<String> legalMoves(String fen) {
        // legalMoves sets its own position, so whatever the engine left on the static Board does
        // not matter. In assertLegalAnswer it runs after the engine has answered.
        Board.setPosition(fen);
        MoveList list = new MoveList();
        list.clear();
        list.generateMoves();
        Set<String> legal = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            Board.makeMove(list.moves[i], 0);
            if (Board.opponentInCheck() == 0) legal.add(Move.toNotation(list.moves[i]));
            Board.unmakeMove(list.moves[i], 0);
        }
        return legal;
    }

    static void assertLegalAnswer(String fen, int level) {
        String move = ask(fen, level);
        // The failure message carries the FEN, the level and the answer given.
        assertTrue(fen + " level " + level + " gave " + move, legalMoves(fen).contains(move));
    }

    @Test
    public void answersLegalMoveAtLowAndHighLevels() {
        assertLegalAnswer(START, 1);
        assertLegalAnswer(START, 10);
        assertLegalAnswer(MIDDLE_GAME, 1);
        assertLegalAnswer(MIDDLE_GAME, 10);
    }

    @Test
    public void bookAnswersAreLegal() {
        // the positions where two book lines went on with a blocked bishop and castling through it
        assertLegalAnswer("r1bqkb1r/pp1n1ppp/2n1p3/2ppP3/3P1P2/5N2/PPPN2PP/R1BQKB1R w KQkq - 2 7", 5);
        assertLegalAnswer("rnbq1rk1/pp1p1ppp/4pn2/2p5/1bPP4/2N1PN2/PP3PPP/R1BQKB1R w KQ - 0 6", 5);
    }

    @Test
    public void startOncePerGameKeepsAnswering() {
        // each start builds the book again; four builds overfill it unless start empties it first
        for (int game = 0; game < 4; game++) engine.start();
        assertLegalAnswer(START, 5);
    }

    @Test
    public void findsMateInOneForEitherSide() {
        // Answers are from-square then to-square: a1a8 is the rook mate.
        assertEquals("a1a8", ask("6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1", 5));
        assertEquals("a8a1", ask("r5k1/5ppp/8/8/8/8/5PPP/6K1 b - - 0 1", 5));
    }

    @Test
    public void reportsFinishedGames() {
        assertEquals("checkmated", ask("R5k1/5ppp/8/8/8/8/5PPP/6K1 b - - 1 1", 5));
        assertEquals("stalemate", ask("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1", 5));
        assertEquals("insufficientMaterial", ask("8/8/4k3/8/8/3KB3/8/8 w - - 0 1", 5));
        // A halfmove clock of 100 ends the game under the fifty-move rule, even with a rook on the
        // board.
        assertEquals("50moves", ask("8/8/4k3/8/8/3KR3/8/8 w - - 100 80", 5));
    }
}
