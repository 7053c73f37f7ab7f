/*
 * A game state that blocks player input but still lets moves reach the board. Select, drop and
 * hover return NOT_AVAILABLE and the undo list is empty, while onPieceMoved applies or reverts the
 * move it is given.
 */
package com.galvofen.chess.online.game.state;

import com.galvofen.chess.online.common.presenter.RefreshListener;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.move.Move;

public class LockedState implements GameState {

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

	}

	@Override
	public void onPieceMoved(GameSession game, Move move, boolean isUndo) {
		// The isUndo flag chooses the direction: true takes the move back off the board, false
		// plays it.
		if(isUndo) {
			game.revertMove(move);
		} else {
			game.applyMove(move);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Any two LockedState instances are equal, so a state check can compare against a new
		// instance.
		return obj instanceof LockedState;
	}
}
