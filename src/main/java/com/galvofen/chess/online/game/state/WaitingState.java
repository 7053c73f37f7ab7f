/*
 * A game state in which board input is held off. Select and drop return IDLE rather than
 * NOT_AVAILABLE, hover returns NOT_AVAILABLE, the undo list is empty and all callbacks are
 * ignored.
 */
package com.galvofen.chess.online.game.state;

import com.galvofen.chess.online.common.presenter.RefreshListener;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.move.Move;

public class WaitingState implements GameState {

	@Override
	public MoveStatus getSelectStatus(GameSession game, int x, int y) {
		return MoveStatus.IDLE;
	}

	@Override
	public MoveStatus getDropStatus(GameSession game, int x, int y) {
		return MoveStatus.IDLE;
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

	}

	@Override
	public boolean equals(Object obj) {
		// Equality is by type only, so any two WaitingState instances are equal.
		return obj instanceof WaitingState;
	}
}
