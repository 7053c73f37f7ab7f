/*
 * Handles a square chosen by a player; apply returns whether the selection was accepted.
 */
package com.galvofen.chess.online.game.move.action;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.player.Player;

public interface Action {

	boolean isEnabled();

	boolean apply(GameSession game, Player player, BoardSquare square);

	boolean isCapture();
}
