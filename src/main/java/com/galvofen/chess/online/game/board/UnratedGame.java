/*
 * Runs a game against a computer level. Starting it only asks the listener for the menu. A win
 * first stores a LevelStats built from the winner as the level's best time and then logs the
 * result; a loss only logs. Both then schedule the level summary after a delay of 450, which
 * reports the winner, the level and the undo count.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.timer.ScheduledTask;
import com.galvofen.chess.online.common.timer.Scheduler;
import com.galvofen.chess.online.game.stats.LevelStats;

import java.util.concurrent.TimeUnit;

public class UnratedGame extends BoardPresenter {
    public UnratedGame(BoardContract.BoardListener callback,
                       BoardGameFactory gameFactory,
                       Scheduler timer,
                       String fen,
                       AnalyticsLogger feedback
    ) {
        super(callback, gameFactory, timer, fen, feedback);
    }

    @Override
    public void showStart() {
        // The listener shows the menu.
        listener.showMenu();
    }

    @Override
    protected void onWinFinished() {
        // Saved before logging, keyed by the computer level.
        gameFactory.updateBestTime(game.getComputerLevel(), new LevelStats(game.getWinner()));
        feedback.logGameEnd(game.getComputerLevel(), "win",
                game.getHintCount(), game.getUndoCount(),
                TimeUnit.MILLISECONDS.toSeconds(game.getGameTime()));
        scheduler.schedule(450, new ScheduledTask() {
            @Override
            public void run() {
                showSummary();
            }
        });
    }

    @Override
    protected void onLossFinished() {
        feedback.logGameEnd(game.getComputerLevel(), "lost",
                game.getHintCount(), game.getUndoCount(),
                TimeUnit.MILLISECONDS.toSeconds(game.getGameTime()));
        scheduler.schedule(450, new ScheduledTask() {
            @Override
            public void run() {
                showSummary();
            }
        });
    }

    @Override
    void showSummary() {
        listener.onLevelFinished(game.getWinner(), game.getComputerLevel(), game.getUndoCount());
    }
}
