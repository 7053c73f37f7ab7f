/*
 * The full move contract on top of MoveView: capture, promotion, notation, reversal, and the
 * castling and en passant flags.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;

public interface Move extends MoveView {
    Entity getCapturedEntity();

    Entity getPromotedEntity();

    String toNotation();

    Move reverse();

    boolean isCastling();

    boolean isEnPassant();

    Square getEnPassantSquare();
}
