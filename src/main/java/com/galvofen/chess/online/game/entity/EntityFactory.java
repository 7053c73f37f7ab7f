/*
 * Builds an Entity for a given side and an Entity.Type code.
 */
package com.galvofen.chess.online.game.entity;

import com.galvofen.chess.online.game.player.Side;

public interface EntityFactory {

  Entity createEntity(Side side, int type);

}
