// Stand-in for the outside chess library chesslib's game context
// (com.github.bhlangonijr.chesslib.game.GameContext), as far as the board's castling rule goes.
package com.github.bhlangonijr.chesslib.game;

import com.github.bhlangonijr.chesslib.Square;
import com.github.bhlangonijr.chesslib.move.Move;

public class GameContext {
    /** Tells a king's castling move (e1g1, e1c1, e8g8, e8c8) from its other moves. */
    public boolean isCastleMove(Move move) {
        return (move.getFrom() == Square.E1 && (move.getTo() == Square.G1 || move.getTo() == Square.C1))
                || (move.getFrom() == Square.E8 && (move.getTo() == Square.G8 || move.getTo() == Square.C8));
    }
}
