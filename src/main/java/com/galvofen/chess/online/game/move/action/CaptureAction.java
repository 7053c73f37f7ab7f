/*
 * Accepts a square that completes a move from the current selection or that holds a piece the
 * player can take up.
 */
package com.galvofen.chess.online.game.move.action;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.player.Player;

public class CaptureAction implements Action {

	@Override
	public boolean apply(GameSession game, Player player, BoardSquare square) {
		// The target is recorded before any check, so it stays set even when apply returns false.
		player.setTarget(square);

		if(game.findMove(player.getFrom(), square) != null) {
			return true;
		} else if(player.isHittable(square)) {
			// When no move reaches the square, the piece on it becomes the new selection.
			player.setFrom(square.getEntity());
			return true;
		}

		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isCapture() {
		return true;
	}
}
