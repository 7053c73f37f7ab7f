/*
 * Packs a colour and a piece type into one small int and splits it again. For example, encode(1,
 * KNIGHT) = 8 | 1 = 9, which SYMBOLS shows as "n ". typeOf(9) = 1 and colorOf(9) = 1.
 */
package com.galvofen.chess.online.game.engine.book;

/**
 * Piece type codes and the square codes Board.squares holds: colour in bit 3, type in bits 0-2,
 * so an empty square (EMPTY) reads as type NONE.
 */
public class Piece {
    public static final int PAWN = 0;
    public static final int KNIGHT = 1;
    public static final int BISHOP = 2;
    public static final int ROOK = 3;
    public static final int QUEEN = 4;
    public static final int KING = 5;
    public static final int NONE = 6;
    /**
     * Equals NONE, so the real piece types are exactly the indexes below TYPE_COUNT.
     */
    public static final int TYPE_COUNT = 6;
    public static final int EMPTY = NONE;

    /** Indexed by square code, for printBoard. */
    public static final String[] SYMBOLS = {
            "P ", "N ", "B ", "R ", "Q ", "K ", ". ", "? ", "p ", "n ", "b ", "r ", "q ", "k "
    };

    public static int encode(int color, int type) {
        return color << 3 | type;
    }

    public static int typeOf(int code) {
        return code & 7;
    }

    public static int colorOf(int code) {
        return code >> 3;
    }
}
