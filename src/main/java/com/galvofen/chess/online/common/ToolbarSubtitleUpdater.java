/*
 * Writes the game status into the MainActivity toolbar subtitle: game over, the user's turn, or
 * the opponent's level.
 */
package com.galvofen.chess.online.common;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.main.MainActivity;

public class ToolbarSubtitleUpdater implements SubtitleUpdater {

    private final MainActivity activity;

    public ToolbarSubtitleUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateSubtitle(Player turner, boolean gameCompleted) {
        // A finished game takes priority, and turner is not read in that case.
        if (gameCompleted) {
            activity.getToolbar().setSubtitle(R.string.game_over);
        } else if (turner.isInteractive()) {
            activity.getToolbar().setSubtitle(R.string.your_turn);
        } else {
            activity.getToolbar().setSubtitle(activity.getString(R.string.level, turner.getLevel()));
        }
    }

    @Override
    public void clearSubtitle() {
        activity.getToolbar().setSubtitle("");
    }
}
