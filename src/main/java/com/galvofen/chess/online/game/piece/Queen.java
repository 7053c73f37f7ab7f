/*
 * Queen piece: it passes type code 5 to Entity, the code PieceFactory maps back to Queen, and its
 * label is Q.
 */
package com.galvofen.chess.online.game.piece;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public class Queen extends Entity {

    public Queen(Side side) {
        super(side, 5);
    }

    @Override
    public String getLabel() {
        return "Q";
    }

}
