// Stand-in for the outside chess library's move generator (called under the shrunk name com.a.a.a.b.c).
package com.a.a.a.b;

import com.a.a.a.b_2;

public class c {
    /** Every legal move of the side to move on the board. */
    public static e b(b_2 board) {
        return board.legalMoves();
    }
}
