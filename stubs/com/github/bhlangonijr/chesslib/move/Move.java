// Stand-in for the outside chess library chesslib's move
// (com.github.bhlangonijr.chesslib.move.Move): from square, to square and the piece a pawn is
// promoted to.
package com.github.bhlangonijr.chesslib.move;

import com.github.bhlangonijr.chesslib.Piece;
import com.github.bhlangonijr.chesslib.Square;

public class Move {
    private final Square from;
    private final Square to;
    private final Piece promotion;

    public Move(Square from, Square to) {
        this(from, to, Piece.NONE);
    }

    public Move(Square from, Square to, Piece promotion) {
        this.from = from;
        this.to = to;
        this.promotion = promotion == null ? Piece.NONE : promotion;
    }

    public Square getFrom() {
        return from;
    }

    public Square getTo() {
        return to;
    }

    /** The promotion piece, NONE for any other move. */
    public Piece getPromotion() {
        return promotion;
    }

    /**
     * Prints upper-case squares and the promotion's enum name, such as "E7E8=WHITE_QUEEN", where
     * chesslib's Move prints lower case, such as "e7e8q".
     */
    @Override
    public String toString() {
        return from.value() + to.value() + (promotion == Piece.NONE ? "" : "=" + promotion.name());
    }
}
