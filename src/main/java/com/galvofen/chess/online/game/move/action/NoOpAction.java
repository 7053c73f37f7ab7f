/*
 * An enabled action that accepts no square; building one clears the player's selection at once.
 */
package com.galvofen.chess.online.game.move.action;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.player.Player;

public class NoOpAction implements Action {

	public NoOpAction(Player player) {
		// Constructing this action has a side effect: the player's selection is cleared.
		player.clearSelection();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean apply(GameSession game, Player player, BoardSquare square) {
		return false;
	}

	@Override
	public boolean isCapture() {
		return false;
	}
}
