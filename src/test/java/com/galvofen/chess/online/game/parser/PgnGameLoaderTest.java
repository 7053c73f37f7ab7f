/*
 * Builds game sessions from a start FEN plus saved move text and checks the replay. Valid text
 * must reach the expected position and unwind move by move to the start. Unreadable text must be
 * reported once and leave the start position. newSession is public and static so other tests can
 * reuse it. RecordingLogger keeps the move text of each parse error while still passing the call
 * on to AnalyticsLogger.
 */
package com.galvofen.chess.online.game.parser;

import android.app.Application;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.analytics.NoOpEventLogger;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.board.DefaultBoardFactory;
import com.galvofen.chess.online.game.move.DefaultGameEngine;
import com.galvofen.chess.online.game.move.GameEngine;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.MoveEngine;
import com.galvofen.chess.online.game.piece.PieceFactory;
import com.galvofen.chess.online.game.player.DefaultPlayerFactory;
import com.galvofen.chess.online.game.player.GameMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PgnGameLoaderTest {

    public static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    /** Records the parse errors the loader reports. */
    public static class RecordingLogger extends AnalyticsLogger {
        /**
         * Filled in the order the errors are reported; one entry per logLenParseError call.
         */
        public final List<String> parseErrors = new ArrayList<>();

        public RecordingLogger() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void logLenParseError(String fen, String len, String error) {
            // Only the len argument is kept, not the FEN or the error text.
            parseErrors.add(len);
            super.logLenParseError(fen, len, error);
        }
    }

    /**
     * A session as DefaultGameFactory builds it: the shared rules load the start FEN, then the
     * session replays the saved move text through PgnGameLoader. The side to move plays as the
     * human; no computer engine or clock is needed here.
     */
    public static GameSession newSession(String fen, String moveText, AnalyticsLogger logger) {
        // The same PieceFactory instance goes to the board parser, the rules and the loader.
        PieceFactory pieces = new PieceFactory();
        FenBoardParser parser = new FenBoardParser(pieces);
        GameEngine rules = new DefaultGameEngine(new MoveEngine(logger), pieces);
        rules.reset();
        rules.loadFen(fen);
        return new GameSession(
                new DefaultPlayerFactory(parser).createPlayers(fen, parser.parseTurn(fen), 1, GameMode.PLAYER_VS_COM),
                new DefaultBoardFactory(parser).createBoard(fen), moveText, new PgnGameLoader(pieces, logger),
                rules, false, new NoOpEventLogger(), null, null, logger);
    }

    @Test
    public void savedMovesReplayToTheirPositionAndTakeBackToTheStart() {
        // En passant (e5f6), promotion with a capture (g7h8=Q) and castling on both wings.
        String saved = "e2e4 d7d5 e4e5 f7f5 e5f6 Ng8h6 f6g7 e7e6 g7h8=Q Nb8c6 Ng1f3 Bc8d7 Bf1e2 Qd8e7 O-O O-O-O";
        RecordingLogger logger = new RecordingLogger();
        GameSession session = newSession(START, saved, logger);

        // The half-move clock is 7 because seven moves follow g7h8=Q, the last pawn move and
        // capture, with no pawn move or capture among them. Sixteen plies from white's first move
        // make it white's move 9. Both castlings and the capture on h8 leave no castling rights.
        String end = "2kr1b1Q/pppbq2p/2n1p2n/3p4/8/5N2/PPPPBPPP/RNBQ1RK1 w - - 7 9";
        assertEquals(end, session.getFen());
        assertEquals(end.split(" ")[0], session.getGame().toString());
        assertTrue(logger.parseErrors.isEmpty());
        // Each castling adds the rook's part after the king's move.
        assertEquals(18, session.getMoves().size());

        List<Move> moves = session.getMoves();
        // Taken back last first, the reverse of the order applied, including the separate rook
        // entries of both castlings.
        for (int i = moves.size() - 1; i >= 0; i--) {
            session.revertMove(moves.get(i));
        }
        // The whole FEN must return, including KQkq and the clocks 0 1, not just the pieces.
        assertEquals(START, session.getFen());
        assertEquals(START.split(" ")[0], session.getGame().toString());
    }

    @Test
    public void unreadableMoveTextIsLoggedAndLeavesTheStart() {
        RecordingLogger logger = new RecordingLogger();
        // The third move is not legal: the king cannot jump to e3.
        GameSession session = newSession(START, "e2e4 e7e5 Ke1e3", logger);

        // A single error is reported for the whole text, and neither of the two legal moves before
        // the bad one is kept.
        assertEquals(1, logger.parseErrors.size());
        assertEquals(START, session.getFen());
        assertEquals(START.split(" ")[0], session.getGame().toString());
        assertTrue(session.getMoves().isEmpty());
        // 20 is the start position's count: two steps for each of the eight pawns and two squares
        // for each knight.
        assertEquals(20, session.getPlayerMoves(session.getCurrentPlayer().getSide()).size());
    }
}
