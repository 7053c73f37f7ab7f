/*
 * Runs a stored challenge. The start position and the solution move count both come from the data
 * store, keyed by gameId and matchId. showStart, and repeatGame after the superclass restart, read
 * the solution count, send it and the current move count to the listener, and set the game's move
 * threshold from it. After each applied move the listener gets the new move count; when the game
 * ends, the result is logged and a summary is scheduled after a delay of 450.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.timer.ScheduledTask;
import com.galvofen.chess.online.common.timer.Scheduler;
import com.galvofen.chess.online.game.challenge.list.ChallengeController;
import com.galvofen.chess.online.game.move.Move;

import java.util.concurrent.TimeUnit;

public class RatedGame extends BoardPresenter {

    private final ChallengeController dataStore;
    private final long gameId;
    private final long matchId;
    /**
     * Zero until loadSolutionMoveCount runs; showSummary and the clock both read it.
     */
    private int solutionMoveCount;

    public RatedGame(BoardContract.BoardListener callback, ChallengeController dataStore,
                     Scheduler timer, String fen, long gameId,
                     long matchId,
                     AnalyticsLogger feedback) {

        super(callback, dataStore, timer, fen, feedback);

        this.gameId = gameId;
        this.matchId = matchId;
        this.dataStore = dataStore;
    }

    @Override
    public void showStart() {
        startChallenge(dataStore.getStartPosition(gameId, matchId));
        loadSolutionMoveCount();
        applySolutionMoveCount();
    }

    /**
     * solutionMoveCount holds the stored solution move count and goes to the listener.
     * applySolutionMoveCount writes it to the clock, so this must run first.
     */
    private void loadSolutionMoveCount() {
        solutionMoveCount = dataStore.getSolutionMoveCount(gameId, matchId);
        listener.onMoveCountChanged(game.getMoveCount());
        listener.onSolutionMoveCountChanged(solutionMoveCount);
    }

    @Override
    public void repeatGame() {
        // The superclass restart runs first; the solution count is then read again and pushed to
        // both the listener and the game's threshold.
        super.repeatGame();
        loadSolutionMoveCount();
        applySolutionMoveCount();
    }


    /**
     * Sets the clock from solutionMoveCount, which holds the star count only after
     * loadSolutionMoveCount has run.
     */
    private void applySolutionMoveCount() {
        game.setMoveThreshold(solutionMoveCount);
    }

    @Override
    protected void onWinFinished() {
        // The game time is in milliseconds and is logged in seconds, e.g. 90000 gives 90.
        feedback.logChallengeEnd(matchId, "win",
                game.getHintCount(), game.getUndoCount(),
                TimeUnit.MILLISECONDS.toSeconds(game.getGameTime()));
        feedback.logChallengeSolved(matchId);
        // Only a win writes a result to the data store; onLossFinished only logs.
        dataStore.recordResult(gameId, matchId, game.getWinner());
        // The summary comes from a scheduled task after a delay of 450, not at once.
        scheduler.schedule(450, new ScheduledTask() {
            @Override
            public void run() {
                showSummary();
            }
        });
    }

    @Override
    protected void onLossFinished() {
        feedback.logChallengeEnd(matchId, "lost", game.getHintCount(), game.getUndoCount(), TimeUnit.MILLISECONDS.toSeconds(game.getGameTime()));
        scheduler.schedule(450, new ScheduledTask() {
            @Override
            public void run() {
                showSummary();
            }
        });
    }

    @Override
    void showSummary() {
        // Reports the winner along with both the played move count and the stored solution count.
        listener.onChallengeFinished(game.getWinner(), game.getMoveCount(), solutionMoveCount);
    }

    @Override
    public void onMovesApplied(boolean undo, Move... moves) {
        super.onMovesApplied(undo, moves);
        // Sent after the superclass handling, for undone as well as forward moves.
        listener.onMoveCountChanged(game.getMoveCount());
    }

    @Override
    public void loadGame() {
    }
}
