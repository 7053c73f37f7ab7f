/*
 * The game state for when the player cannot move, in which the computer side is searched for
 * instead. All board input returns NOT_AVAILABLE and the undo list is empty. DefaultGameFactory
 * picks this state when the interactive player cannot move, or when no player is interactive.
 */
package com.galvofen.chess.online.game.state;

import com.galvofen.chess.online.common.presenter.RefreshListener;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.move.Move;

public class ReviewState implements GameState {

	@Override
	public MoveStatus getSelectStatus(GameSession game, int x, int y) {
		return MoveStatus.NOT_AVAILABLE;
	}

	@Override
	public MoveStatus getDropStatus(GameSession game, int x, int y) {
		return MoveStatus.NOT_AVAILABLE;
	}

	@Override
	public MoveStatus getHoverStatus(GameSession game, int x, int y) {
		return MoveStatus.NOT_AVAILABLE;
	}

	@Override
	public Move[] getUndoMoves(GameSession game) {
		return new Move[] {};
	}

	@Override
	public void onNotify(GameSession game, RefreshListener listener) {

	}

	@Override
	public void startComputerMove(GameSession game, BestMoveHandler fetcher) {
		// Starts the engine search for the computer's move.
		game.startSearch(fetcher);
	}

	@Override
	public void onPieceMoved(GameSession game, Move move, boolean isUndo) {

	}

	@Override
	public boolean equals(Object obj) {
		// Equality is by type only, so any two ReviewState instances are equal.
		return obj instanceof ReviewState;
	}
}
