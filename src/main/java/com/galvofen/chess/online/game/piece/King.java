/*
 * King piece: it passes type code 6 to Entity, the code PieceFactory maps back to King, and its
 * label is K.
 */
package com.galvofen.chess.online.game.piece;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public class King extends Entity {

    public King(Side side) {
        super(side, 6);
    }

    @Override
    public String getLabel() {
        return "K";
    }

}
