/*
 * Pawn piece with type code 1; it keeps Entity's own getLabel.
 */
package com.galvofen.chess.online.game.piece;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public class Pawn extends Entity {

    public Pawn(Side side) {
        super(side, 1);
    }

}
