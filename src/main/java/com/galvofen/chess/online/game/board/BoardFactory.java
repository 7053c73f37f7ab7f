/*
 * Hides which ChessGame type is built from a FEN string, so callers need not know the board class.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.game.ChessGame;

public interface BoardFactory {
    ChessGame createBoard(String fen);
}
