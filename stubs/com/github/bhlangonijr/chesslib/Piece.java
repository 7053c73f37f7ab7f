// Stand-in for the outside chess library chesslib's piece enum
// (com.github.bhlangonijr.chesslib.Piece): the twelve pieces, white first, each in the order pawn,
// knight, bishop, rook, queen, king, then NONE.
package com.github.bhlangonijr.chesslib;

public enum Piece {
    WHITE_PAWN('P'), WHITE_KNIGHT('N'), WHITE_BISHOP('B'), WHITE_ROOK('R'), WHITE_QUEEN('Q'), WHITE_KING('K'),
    BLACK_PAWN('p'), BLACK_KNIGHT('n'), BLACK_BISHOP('b'), BLACK_ROOK('r'), BLACK_QUEEN('q'), BLACK_KING('k'),
    NONE(' ');

    final char fen;

    Piece(char fen) {
        this.fen = fen;
    }
}
