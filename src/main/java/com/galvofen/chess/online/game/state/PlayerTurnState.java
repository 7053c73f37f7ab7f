package com.galvofen.chess.online.game.state;

import com.galvofen.chess.online.common.presenter.RefreshListener;
import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.player.Player;
import com.galvofen.chess.online.game.move.action.NoOpAction;

public class PlayerTurnState implements GameState {

	@Override
	public MoveStatus getSelectStatus(GameSession game, int x, int y) {
		Player player = game.getCurrentPlayer();
		Square square = game.getGame().getMoveTarget(x, y);

		// A square is good if the current action accepts it or a valid hint move ends on it.
		// The squares are compared by reference.
		boolean isMove = false;
		Move hint = player.getHintMove();
		if(player.canApply(game, square)) {
			isMove = true;
		} else {
			// If a hint move exists that lands on the current square
			if(hint.isValid() && hint.getTo() == square) isMove = true;
		}

		// The board is refreshed on both outcomes, not only on success.
		game.updateBoard();
		return isMove ? MoveStatus.GOOD : MoveStatus.WRONG;
	}

	@Override
	public MoveStatus getDropStatus(GameSession game, int x, int y) {
		Player player = game.getCurrentPlayer();

		MoveStatus status;
		BoardSquare square = game.getGame().getSquare(x, y);
		// A hittable square takes priority: it reselects that piece instead of trying a move onto
		// it.
		if(player.isHittable(square)) {
			player.setFrom(square.getEntity());
			status = MoveStatus.GOOD;
			game.updateBoard();
		} else {
			Move hint = player.getHintMove();
			Entity from = player.getFrom();

			// With a piece selected, the drop either commits the found move or clears the target.
			// With none selected, only the hint move's destination is accepted.
			if(from != null) {
				Move move = game.findMove(from, square);
				if(move != null) {
					status = MoveStatus.GOOD;
					player.setFallback(move);
					player.setPendingMove(move);
					// Building NoOpAction clears the selection, so the move is recorded first.
					player.setRule(new NoOpAction(player));
					game.updateBoard();
				} else {
					status = MoveStatus.WRONG;
					player.setTarget((BoardSquare) null);
					game.updateBoard();
				}
			} else if (hint.isValid() && hint.getTo() == square) {
				status = MoveStatus.GOOD;
				player.setFallback(hint);
				player.setPendingMove(hint);
				player.setRule(new NoOpAction(player));
				game.updateBoard();
			} else {
				// No selection and no matching hint move: WRONG, and the board is not
				// refreshed.
				status = MoveStatus.WRONG;
			}
		}

		return status;
	}

	@Override
	public MoveStatus getHoverStatus(GameSession game, int x, int y) {
		Player player = game.getCurrentPlayer();

		BoardSquare square = game.getGame().getSquare(x, y);
		BoardSquare target = player.getTarget();
		// The target is overwritten before the check, so the check compares against the previous
		// target. Example: hovering (3,4) after (3,4) gives WRONG, and after (3,5) gives GOOD.
		player.setTarget(square);

		boolean isValid = square != null
			&& target != null
			&& (square.getCol() != target.getCol()
				|| square.getRow() != target.getRow());
		return isValid? MoveStatus.GOOD
			: MoveStatus.WRONG;
	}

	@Override
	public Move[] getUndoMoves(GameSession game) {
		Player player = game.getCurrentPlayer();

		Move[] moves;
		// The undo list is offered only when the player can capture and
		// the game can undo; otherwise it is empty.
		if(player.canCapture() && game.canUndo()) {
			moves = game.undoMoves();
		} else {
			 moves = new Move[] {};
		}
		return moves;
	}

	@Override
	public void onNotify(GameSession game, RefreshListener listener) {
		// The state switches before the refresh, so the listener already sees InactiveState.
		game.setRules(new InactiveState());
		listener.refresh();
	}

	@Override
	public void startComputerMove(GameSession game, BestMoveHandler fetcher) {

	}

	@Override
	public void onPieceMoved(GameSession game, Move move, boolean isUndo) {

	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PlayerTurnState;
	}
}
