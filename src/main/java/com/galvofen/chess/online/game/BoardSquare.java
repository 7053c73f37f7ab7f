/*
 * Read-only view of one board square: its row, column, occupant, notation and side matching.
 */
package com.galvofen.chess.online.game;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public interface BoardSquare {

    int getRow();

    int getCol();

    Entity getEntity();

    String getNotation();

    boolean matches(Side value);
}
