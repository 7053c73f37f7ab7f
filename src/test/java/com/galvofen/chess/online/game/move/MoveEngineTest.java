/*
 * Checks that a session lists special moves among the mover's legal moves and applies and reverts
 * them correctly. Each session is built from a FEN with empty move text through
 * PgnGameLoaderTest.newSession. After each change, both getFen and the board's toString are
 * compared, as two views of the position that must agree.
 */
package com.galvofen.chess.online.game.move;


import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.parser.PgnGameLoaderTest;
import com.galvofen.chess.online.game.player.Side;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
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
            // Moves sharing a notation overwrite each other, so only the last one listed under a
            // key is kept.
            moves.put(move.toNotation(), move);
        }
        return moves;
    }

    @Test
    public void enPassantTakesThePawnBesideAndTakesBack() {
        // White's e5 pawn takes on d6, but the black pawn it removes stands on d5, beside it, not
        // on the target square.
        String fen = "4k3/8/8/3pP3/8/8/8/4K3 w - d6 0 2";
        GameSession session = session(fen);
        Move capture = moves(session).get("e5d6");

        assertTrue(capture.isEnPassant());
        assertEquals("d5", capture.getEnPassantSquare().getNotation());
        assertEquals(Side.BLACK, capture.getCapturedEntity().getSide());

        session.applyMove(capture);
        // The en passant square is cleared, and the full-move number stays 2 because white made
        // the move.
        assertEquals("4k3/8/3P4/8/8/8/8/4K3 b - - 0 2", session.getFen());
        assertEquals("4k3/8/3P4/8/8/8/8/4K3", session.getGame().toString());

        session.revertMove(capture);
        // Reverting must bring back the d6 en passant square and the black pawn on d5, not just
        // move the white pawn home.
        assertEquals(fen, session.getFen());
        assertEquals(fen.split(" ")[0], session.getGame().toString());
    }

    @Test
    public void pawnReachingTheLastRankIsPromoted() {
        GameSession session = session("4k3/P7/8/8/8/8/8/4K3 w - - 0 1");
        Move push = moves(session).get("a7a8");

        assertTrue(session.isPromotion(push));
        // The listed push carries no piece; getQueenPromotion gives a separate Move that carries
        // the queen.
        Move promotion = session.getQueenPromotion(push);
        assertEquals(Entity.Type.QUEEN, promotion.getPromotedEntity().getType());

        session.applyMove(promotion);
        assertEquals("Q3k3/8/8/8/8/8/8/4K3 b - - 0 1", session.getFen());
        assertEquals("Q3k3/8/8/8/8/8/8/4K3", session.getGame().toString());
    }
}
