/*
 * Maps an integer type code to a new piece of the given side: 1 pawn, 2 knight, 3 bishop, 4 rook,
 * 5 queen, 6 king. These match the codes each piece class passes to Entity.
 */
package com.galvofen.chess.online.game.piece;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.entity.EntityFactory;
import com.galvofen.chess.online.game.player.Side;

public class PieceFactory implements EntityFactory {

    @Override
    public Entity createEntity(Side side, int type) {
        switch (type) {
            case 1:
                return new Pawn(side);
            case 2:
                return new Knight(side);
            case 3:
                return new Bishop(side);
            case 4:
                return new Rook(side);
            case 5:
                return new Queen(side);
            case 6:
                return new King(side);
            default:
                // Any other code, including 0, throws rather than returning null.
                throw new IllegalArgumentException("Unknown entity type = " + type);
        }
    }
}
