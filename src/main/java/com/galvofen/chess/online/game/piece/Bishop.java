/*
 * Bishop piece: it passes type code 3 to Entity, the code PieceFactory maps back to Bishop, and
 * its label is B.
 */
package com.galvofen.chess.online.game.piece;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public class Bishop extends Entity {

    public Bishop(Side side) {
        super(side, 3);
    }

    @Override
    public String getLabel() {
        return "B";
    }

}
