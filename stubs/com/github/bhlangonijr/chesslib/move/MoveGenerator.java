// Stand-in for the outside chess library chesslib's move generator
// (com.github.bhlangonijr.chesslib.move.MoveGenerator).
package com.github.bhlangonijr.chesslib.move;

import com.github.bhlangonijr.chesslib.Board;

public class MoveGenerator {
    /** Every legal move of the side to move on the board. */
    public static MoveList generateLegalMoves(Board board) {
        return board.legalMoves();
    }
}
