/*
 * Rook piece: it passes type code 4 to Entity, the code PieceFactory maps back to Rook, and its
 * label is R.
 */
package com.galvofen.chess.online.game.piece;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public class Rook extends Entity {

    public Rook(Side side) {
        super(side, 4);
    }

    @Override
    public String getLabel() {
        return "R";
    }

}
