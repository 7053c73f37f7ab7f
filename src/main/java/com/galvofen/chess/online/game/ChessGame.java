/*
 * A board that also gives move targets by square and the position as FEN.
 */
package com.galvofen.chess.online.game;

import com.galvofen.chess.online.game.board.model.Square;

public interface ChessGame extends GameBoard {

    Square getMoveTarget(int row, int col);

    String getFen();

}
