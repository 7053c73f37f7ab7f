/*
 * Knight piece: it passes type code 2 to Entity, the code PieceFactory maps back to Knight, and
 * its label is N.
 */
package com.galvofen.chess.online.game.piece;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public class Knight extends Entity {

    public Knight(Side side) {
        super(side, 2);
    }

    @Override
    public String getLabel() {
        return "N";
    }

}
