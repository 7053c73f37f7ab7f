/*
 * The behaviour a GameSession delegates to its current state: the status of board select, drop and
 * hover at a cell, the moves open to undo, and reactions to notifications, requests for a computer
 * move and pieces being moved or undone.
 */
package com.galvofen.chess.online.game.state;

import com.galvofen.chess.online.common.presenter.RefreshListener;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.engine.ai.BestMoveHandler;
import com.galvofen.chess.online.game.board.model.MoveStatus;
import com.galvofen.chess.online.game.move.Move;

public interface GameState {

	MoveStatus getSelectStatus(GameSession game, int x, int y);

	MoveStatus getDropStatus(GameSession game, int x, int y);

	MoveStatus getHoverStatus(GameSession game, int x, int y);

	Move[] getUndoMoves(GameSession game);

	void onNotify(GameSession game, RefreshListener listener);

	void startComputerMove(GameSession game, BestMoveHandler fetcher);

	void onPieceMoved(GameSession game, Move move, boolean isUndo);
}
