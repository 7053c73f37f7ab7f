/*
 * Runs a search through an EngineController and turns its "bestmove" text reply into one of the
 * current player's moves. search stores the handler, calls onSearchStart, then passes the
 * session's FEN to the controller. The listener parses each line containing "bestmove" and matches
 * its from and to squares against the player's move list. It reports the match, null for "0000",
 * or a random move when nothing matches. The listener reads the handler field only when a line
 * arrives, so teardown's reset to NO_OP drops replies that come after it.
 */
package com.galvofen.chess.online.game.engine.ai;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.analytics.EventLogger;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.engine.Notation;
import com.galvofen.chess.online.game.engine.bridge.EngineController;
import com.galvofen.chess.online.game.engine.bridge.LineListener;
import com.galvofen.chess.online.game.move.Move;

import java.util.List;
import java.util.Random;

public class JavaEngine implements Engine
{
    private final String tag = getClass().getSimpleName();

    private BestMoveHandler handler = BestMoveHandler.NO_OP;

    private final EngineController controller;
    private final EventLogger eventLogger;
    private final AnalyticsLogger analyticsLogger;

    /**
     * Package-private; JavaEngineFactory builds instances.
     */
    JavaEngine(EngineController controller, EventLogger eventLogger, AnalyticsLogger analyticsLogger)
    {
        this.controller = controller;
        this.eventLogger = eventLogger;
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    public void setup()
    {
        eventLogger.logEvent(tag, "Setup EngineJava");
        controller.start();
    }

    @Override
    public void teardown()
    {
        handler = BestMoveHandler.NO_OP;
        eventLogger.logEvent(tag, "Tear down EngineJava");
        controller.stop();
    }

    @Override
    public void stop()
    {
        // Stopping asks the controller for a new game instead of stopping it; the controller stays
        // started until teardown.
        controller.newGame();
    }

    @Override
    public void search(final GameSession gameSession, final int level, long moveTime, BestMoveHandler bestMoveHandler)
    {
        handler = bestMoveHandler;
        handler.onSearchStart();
        controller.search(gameSession.getFen(), level, moveTime, new LineListener()
        {
            @Override
            public void onLine(String line)
            {
                if (line.contains("bestmove"))
                {
                    // The token after "bestmove" is the move, so "e2e4" gives strFrom "E2" and
                    // strTo "E4". Upper case is needed by Notation's file lookup, and a fifth,
                    // promotion character is never read.
                    String moveString = line.split(" ")[1];
                    String strFrom = moveString.substring(0, 2).toUpperCase();
                    String strTo = moveString.substring(2, 4).toUpperCase();
                    // "0000": the engine has no move to play
                    if (strFrom.equals("00") && strTo.equals("00"))
                    {
                        handler.onBestMove(null);
                    }
                    else
                    {
                        Square from = Notation.squareOf(gameSession.getGame(), strFrom);
                        Square to = Notation.squareOf(gameSession.getGame(), strTo);
                        List<Move> moves = gameSession.getCurrentPlayer().getMoves();
                        Move bestMove = null;
                        // The first move with matching squares wins, so among promotions that
                        // share from and to squares the earliest in the list is picked.
                        for (Move move : moves)
                        {
                            if (move.getFrom().equals(from) && move.getTo().equals(to))
                            {
                                bestMove = move;
                                break;
                            }
                        }
                        if (bestMove != null)
                        {
                            eventLogger.logEvent(tag, "Best move = " + bestMove);
                            handler.onBestMove(bestMove);
                        }
                        else
                        {
                            // Fallback when the engine's squares match no move; the move list must
                            // be non-empty at this point.
                            Move randomMove = moves.get(new Random().nextInt(moves.size()));

                            handler.onBestMove(randomMove);

                            // report the engine move that matched no available move
                            analyticsLogger.logWrongEngineMove(gameSession.getFen(), moveString, randomMove.toNotation());
                        }
                    }
                }
            }
        });
    }
}
