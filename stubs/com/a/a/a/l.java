// Stand-in for the outside chess library's piece enum (called under the shrunk name com.a.a.a.l):
// the twelve pieces, white first, each in the order pawn, knight, bishop, rook, queen, king, then NONE.
package com.a.a.a;

public enum l {
    WHITE_PAWN('P'), WHITE_KNIGHT('N'), WHITE_BISHOP('B'), WHITE_ROOK('R'), WHITE_QUEEN('Q'), WHITE_KING('K'),
    BLACK_PAWN('p'), BLACK_KNIGHT('n'), BLACK_BISHOP('b'), BLACK_ROOK('r'), BLACK_QUEEN('q'), BLACK_KING('k'),
    NONE(' ');

    final char fen;

    l(char fen) {
        this.fen = fen;
    }
}
