/*
 * Selects the piece on a hittable square and then switches the player to CaptureAction for the
 * following squares.
 */
package com.galvofen.chess.online.game.move.action;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Player;

public class EnPassantAction implements Action {

	@Override
	public boolean apply(GameSession game, Player player, BoardSquare square) {
		player.setTarget(square);

		// The entity is read before the check, but it is only used when the square is hittable.
		Entity entity = square.getEntity();
		if(player.isHittable(square)) {
			player.setFrom(entity);
			// Later squares go through CaptureAction, which can also complete a move from this
			// selection.
			player.setRule(new CaptureAction());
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
