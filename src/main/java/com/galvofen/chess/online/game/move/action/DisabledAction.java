/*
 * An action that is switched off: it never accepts a square and does not count as a capture.
 */
package com.galvofen.chess.online.game.move.action;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.player.Player;

public class DisabledAction implements Action {

	@Override
	public boolean isEnabled() {
		return false;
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
