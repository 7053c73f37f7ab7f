/*
 * Builds a real game through DefaultGameFactory, with the rule engine, PGN loader, computer
 * engine, board, players and clock. The helpers replay the presenter's call sequences: tapTap
 * selects and drops, play applies a batch of moves and hands over the turn, computerMove waits for
 * the engine's answer, and takeBack reverts the move list. The single test plays a quiet human
 * king move, the computer's reply and a take-back, then checks that the FEN, the move list and the
 * undo count are restored. It ends with a back-rank mate and the two-star result. All helpers and
 * tearDown work on the one game field that newGame sets.
 */
package com.galvofen.chess.online.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.analytics.NoOpEventLogger;
import com.galvofen.chess.online.common.stopwatch.HandlerStopwatch;
import com.galvofen.chess.online.game.board.DefaultBoardFactory;
import com.galvofen.chess.online.game.board.GameStatus;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.clock.DefaultClockFactory;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.engine.ai.JavaEngineFactory;
import com.galvofen.chess.online.game.engine.bridge.DefaultControllerFactory;
import com.galvofen.chess.online.game.factory.DefaultGameFactory;
import com.galvofen.chess.online.game.move.DefaultGameEngine;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.move.MoveEngine;
import com.galvofen.chess.online.game.parser.FenBoardParser;
import com.galvofen.chess.online.game.parser.PgnGameLoader;
import com.galvofen.chess.online.game.piece.PieceFactory;
import com.galvofen.chess.online.game.player.DefaultPlayerFactory;
import com.galvofen.chess.online.game.player.Side;
import com.galvofen.chess.online.game.state.LockedState;
import com.galvofen.chess.online.game.state.PlayerTurnState;
import com.galvofen.chess.online.game.state.ReviewState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A game as DefaultGameFactory builds it (wired as BoardComponentImpl wires it), driven by the
 * calls BoardPresenter makes. Squares are (file, 8 - rank): e2 is (4, 6).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSessionTest {

    /**
     * Set by newGame and used by every helper and by tearDown, so newGame must run before any
     * helper.
     */
    private GameSession game;

    private GameSession newGame(String fen) {
        AnalyticsLogger analytics = new AnalyticsLogger(RuntimeEnvironment.getApplication());
        PieceFactory entities = new PieceFactory();
        FenBoardParser parser = new FenBoardParser(entities);
        DefaultGameFactory factory = new DefaultGameFactory(
                new DefaultGameEngine(new MoveEngine(analytics), entities),
                new PgnGameLoader(entities, analytics),
                new NoOpEventLogger(),
                new JavaEngineFactory(new NoOpEventLogger(), new DefaultControllerFactory(), analytics),
                new DefaultBoardFactory(parser),
                new DefaultPlayerFactory(parser),
                new DefaultClockFactory(analytics, new HandlerStopwatch()),
                analytics);
        // As the test shows, the human plays white here and the engine answers for black.
        game = factory.createGame(false, Side.WHITE, 1, fen);
        // The clock is paused before any move is made, while the test drives the looper itself.
        game.pauseClock();
        return game;
    }

    @After
    public void tearDown() {
        // Runs after every test, including a failed one. The null check covers a test that failed
        // before newGame assigned the field.
        if (game != null) game.stopEngine();
    }

    /** Tap a piece, then its target, as BoardView's down and up reach the session. */
    private Move tapTap(int fromX, int fromY, int toX, int toY) {
        // The first tap is a select followed by a drop on the same square. Only the select must be
        // GOOD; the drop's status is ignored.
        assertEquals(MoveStatus.GOOD, game.getSelectStatus(fromX, fromY));
        game.getDropStatus(fromX, fromY);
        assertEquals(MoveStatus.GOOD, game.getSelectStatus(toX, toY));
        // Selecting and dropping on the target must both succeed before the player holds a pending
        // move.
        assertEquals(MoveStatus.GOOD, game.getDropStatus(toX, toY));
        Move move = game.getCurrentPlayer().getPendingMove();
        assertTrue(move.isValid());
        return move;
    }

    private void humanMove(int fromX, int fromY, int toX, int toY) {
        Move move = tapTap(fromX, fromY, toX, toY);
        // humanMove handles only non-promotion moves; a promotion would need the piece choice
        // first.
        assertFalse(game.isPromotion(move));
        play(move);
    }

    /** BoardPresenter.applyMoves, then onMovesApplied once the view has shown the batch. */
    private void play(Move... moves) {
        // All moves go into the history before any piece moves, then rules are locked so no input
        // lands while the batch is applied.
        for (Move move : moves) game.addMove(move);
        game.setRules(new LockedState());
        for (Move move : moves) game.onPieceMoved(move, false);
        game.passTurn();
        // The new rules depend on who now moves: a human gets PlayerTurnState, the computer gets
        // ReviewState. This is chosen after passTurn so it applies to the new player.
        game.setRules(game.getCurrentPlayer().isInteractive() ? new PlayerTurnState() : new ReviewState());
        game.skipTurn();
    }

    /** The computer's turn: the engine answers on its own thread, the move comes back on the main looper. */
    private Move computerMove() throws InterruptedException {
        final List<Move> answer = new ArrayList<>();
        // The handler records the move that onBestMove delivers; onSearchStart needs no action
        // here.
        game.startComputerMove(new BestMoveHandler() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onBestMove(Move move) {
                answer.add(move);
            }
        });
        // Polls at most 2000 times. Each round sleeps 10 ms of wall time so the engine thread can
        // work, then advances the main looper 10 ms so a posted answer is delivered. That allows
        // about 20 seconds before the size check fails.
        for (int i = 0; i < 2000 && answer.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        // Exactly one answer is required, so a duplicate callback also fails.
        assertEquals(1, answer.size());
        Move move = answer.get(0);
        assertNotNull(move);
        play(move);
        return move;
    }

    private void takeBack() {
        // The move list is read before rules are locked. Each move is then replayed with true to
        // undo it, and refreshBoard redraws from the reverted state.
        Move[] moves = game.getMoveList();
        game.setRules(new LockedState());
        for (Move move : moves) game.onPieceMoved(move, true);
        game.setRules(new PlayerTurnState());
        game.refreshBoard();
        game.skipTurn();
    }

    @Test
    public void humanMoveComputerAnswerTakeBackAndMate() throws InterruptedException {
        // White mates with Ra8; first a quiet king move, the computer's answer, and a take-back.
        String start = "6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1";
        // White king g1 and rook a1; black king g8 behind pawns f7, g7 and h7.
        newGame(start);

        // Kg1-h1, the quiet move: g1 is (6, 7) and h1 is (7, 7).
        humanMove(6, 7, 7, 7);
        assertEquals(Side.BLACK, game.getCurrentPlayer().getSide());
        Move answer = computerMove();
        assertEquals(Side.BLACK, answer.getEntity().getSide());
        assertEquals(Side.WHITE, game.getCurrentPlayer().getSide());
        // The FEN has changed after both moves, so the take-back below has something to undo.
        assertNotEquals(start, game.getFen());

        takeBack();
        assertEquals(start, game.getFen());
        assertEquals(0, game.getMoves().size());
        // Reverting the human move and the computer's answer counts as a single undo.
        assertEquals(1, game.getUndoCount());

        // Ra1-a8, from (0, 7) to (0, 0), mates behind the black pawns.
        humanMove(0, 7, 0, 0);
        assertEquals(GameStatus.CHECKMATE, game.getGameStatus());
        assertTrue(game.isGameOver());
        // A win after one take-back scores two stars.
        assertEquals(2, game.getWinner());
    }
}
