/*
 * A null-object Move: every query returns a fixed value without touching any state, and equality
 * treats all instances as the same move.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for "no move". isValid is false, from and to are Square.empty(), jumps are empty and
 * reverse returns this.
 */
public class InvalidMove implements Move {
    @Override
    public BoardSquare getFrom() {
        return Square.empty();
    }

    @Override
    public BoardSquare getTo() {
        return Square.empty();
    }

    @Override
    public Entity getEntity() {
        return Entity.createWhitePlaceholder();
    }

    @Override
    public Entity getCapturedEntity() {
        // Captured, promoted and en passant lookups return null. From, to and jumps, by contrast,
        // return non-null empty values.
        return null;
    }

    @Override
    public Entity getPromotedEntity() {
        return null;
    }

    @Override
    public String toNotation() {
        return "Invalid move";
    }

    @Override
    public boolean isMovingEntity(Entity entity) {
        // Returns false for every entity, so no piece ever counts as the mover of this move.
        return false;
    }

    @Override
    public List<BoardSquare> getJumps() {
        return Collections.emptyList();
    }

    @Override
    public boolean isCastling() {
        return false;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean isEnPassant() {
        return false;
    }

    @Override
    public Move reverse() {
        return this;
    }

    @Override
    public Square getEnPassantSquare() {
        return null;
    }

    /**
     * Any two InvalidMove instances are equal and hash the same.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof InvalidMove;
    }

    @Override
    public int hashCode() {
        // The constant hash matches equals, which treats all instances alike.
        return 0;
    }

    @Override
    public String toString() {
        return "Invalid move";
    }
}
