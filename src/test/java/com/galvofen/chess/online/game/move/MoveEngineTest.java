package com.galvofen.chess.online.game.move;


import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.board.GameStatus;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.parser.PgnGameLoaderTest;
import com.galvofen.chess.online.game.player.Side;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoveEngineTest {

    private static GameSession session(String fen) {
        return PgnGameLoaderTest.newSession(fen, "", new PgnGameLoaderTest.RecordingLogger());
    }

    /** The legal moves of the side to move, by notation such as "Ke1g1". */
    private static Map<String, Move> moves(GameSession session) {
        Map<String, Move> moves = new HashMap<>();
        for (Move move : session.getPlayerMoves(session.getCurrentPlayer().getSide())) {
            moves.put(move.toNotation(), move);
        }
        return moves;
    }

    @Test
    public void pinnedPieceAndCastlingRightsLimitTheMoves() {
        // The knight on e2 is pinned by the rook on e8: only the king's four steps are left.
        assertEquals(4, moves(session("4r1k1/8/8/8/8/8/4N3/4K3 w - - 0 1")).size());

        Map<String, Move> onlyKingSide = moves(session("4k3/8/8/8/8/8/8/R3K2R w K - 0 1"));
        assertTrue(onlyKingSide.containsKey("Ke1g1"));
        assertFalse(onlyKingSide.containsKey("Ke1c1"));

        // The rook on f8 covers f1, so the king may not castle through it.
        Map<String, Move> throughCheck = moves(session("5r2/4k3/8/8/8/8/8/R3K2R w KQ - 0 1"));
        assertFalse(throughCheck.containsKey("Ke1g1"));
        assertTrue(throughCheck.containsKey("Ke1c1"));
    }

    @Test
    public void enPassantTakesThePawnBesideAndTakesBack() {
        String fen = "4k3/8/8/3pP3/8/8/8/4K3 w - d6 0 2";
        GameSession session = session(fen);
        Move capture = moves(session).get("e5d6");

        assertTrue(capture.isEnPassant());
        assertEquals("d5", capture.getEnPassantSquare().getNotation());
        assertEquals(Side.BLACK, capture.getCapturedEntity().getSide());

        session.applyMove(capture);
        assertEquals("4k3/8/3P4/8/8/8/8/4K3 b - - 0 2", session.getFen());
        assertEquals("4k3/8/3P4/8/8/8/8/4K3", session.getGame().toString());

        session.revertMove(capture);
        assertEquals(fen, session.getFen());
        assertEquals(fen.split(" ")[0], session.getGame().toString());
    }

    @Test
    public void pawnReachingTheLastRankIsPromoted() {
        GameSession session = session("4k3/P7/8/8/8/8/8/4K3 w - - 0 1");
        Move push = moves(session).get("a7a8");

        assertTrue(session.isLegal(push));
        Move promotion = session.getReverseMove(push);
        assertEquals(Entity.Type.QUEEN, promotion.getPromotedEntity().getType());

        session.applyMove(promotion);
        assertEquals("Q3k3/8/8/8/8/8/8/4K3 b - - 0 1", session.getFen());
        assertEquals("Q3k3/8/8/8/8/8/8/4K3", session.getGame().toString());
    }

    @Test
    public void statusTellsMateStalemateAndCheck() {
        assertEquals(GameStatus.CHECKMATE, session("R6k/6pp/8/8/8/8/8/K7 b - - 0 1").getGameStatus());
        assertEquals(GameStatus.STALEMATE, session("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1").getGameStatus());
        assertEquals(GameStatus.CHECK, session("4k3/8/8/8/8/8/8/4R1K1 b - - 0 1").getGameStatus());
        assertEquals(GameStatus.PLAYABLE, session(PgnGameLoaderTest.START).getGameStatus());
    }
}
