/*
 * Game-facing operations over one position: legal move lists, check and mate status, castling and
 * promotion handling, making and undoing moves, and loading and reading FEN.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.ChessGame;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.player.Player;

public interface GameEngine {
    void updateMoves(ChessGame game, Player player);

    boolean isInCheck();

    boolean isCheckmate();

    boolean isStalemate();

    boolean isCastleMove(Move move);

    Move getCastleMove(Move move, ChessGame game);

    Move promote(Move move, int pieceID);

    void makeMove(Move move);

    void undoMove(Move move);

    void reset();

    void loadFen(String initialPosition);

    String getFen();

    boolean isEnPassantSquare(Square square);

    Square getLastMoveSquare(ChessGame game);

    boolean isPromotion(Move move);
}
