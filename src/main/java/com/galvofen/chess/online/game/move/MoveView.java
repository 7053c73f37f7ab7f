/*
 * A read-only view of a move: its squares, its moving entity, and whether it is a real move.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.entity.Entity;

import java.util.List;

public interface MoveView {
    BoardSquare getFrom();

    BoardSquare getTo();

    Entity getEntity();

    boolean isMovingEntity(Entity entity);

    List<BoardSquare> getJumps();

    boolean isValid();
}
