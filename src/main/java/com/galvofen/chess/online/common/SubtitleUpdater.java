/*
 * Sets a subtitle from the player to move and whether the game is over, or clears it.
 */
package com.galvofen.chess.online.common;

import com.galvofen.chess.online.game.player.Player;

public interface SubtitleUpdater {

    void updateSubtitle(Player player, boolean gameCompleted);

    void clearSubtitle();
}
