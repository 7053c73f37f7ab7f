/*
 * A plain move of one entity along a jump list, with an optional capture. MoveEngine.buildMove
 * creates one for every generated move that is not en passant. It reads the captured entity from
 * the destination square, which is null when that square is empty. reverse flips the jumps and
 * keeps both entities, so the same capture travels with the undone move.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NormalMove implements Move {
    private final List<BoardSquare> jumps;
    private final Entity entity;
    private final Entity capturedEntity;

    /**
     * Empty jumps are rejected so that getFrom and getTo always find an element. The list is
     * copied, so the caller's list can change without affecting this move.
     */
    public NormalMove(List<BoardSquare> jumps, Entity entity, Entity capturedEntity) {
        if (jumps.isEmpty())
            throw new IllegalArgumentException("Jumps list cannot be empty");
        this.jumps = new ArrayList<>(jumps);
        this.entity = entity;
        this.capturedEntity = capturedEntity;
    }

    @Override
    public BoardSquare getFrom() {
        return jumps.get(0);
    }

    @Override
    public BoardSquare getTo() {
        return jumps.get(jumps.size() - 1);
    }

    @Override
    public Entity getEntity() {
        return entity;
    }

    @Override
    public Entity getCapturedEntity() {
        return capturedEntity;
    }

    @Override
    public Entity getPromotedEntity() {
        return null;
    }

    @Override
    public String toNotation() {
        // For a king moving from e1 to g1, this yields the "Ke1g1" text that
        // MoveEngine.getCastleMove matches.
        return entity.getLabel() +
                getFrom().getNotation() +
                getTo().getNotation();
    }

    @Override
    public List<BoardSquare> getJumps() {
        return jumps;
    }

    @Override
    public boolean isCastling() {
        return false;
    }

    @Override
    public boolean isMovingEntity(Entity entity) {
        return this.entity.equals(entity);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Move reverse() {
        List<BoardSquare> squares = new ArrayList<>(jumps);
        Collections.reverse(squares);
        return new NormalMove(squares, entity, capturedEntity);
    }

    @Override
    public boolean isEnPassant() {
        return false;
    }

    @Override
    public Square getEnPassantSquare() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final NormalMove that = (NormalMove) o;

        // The captured entity takes no part in equality or the hash.
        return jumps.equals(that.jumps) && entity.equals(that.entity);

    }

    @Override
    public int hashCode() {
        int result = jumps.hashCode();
        result = 31 * result + entity.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Delegates to Object.toString, so the text is the class name and hash, not the notation.
        return super.toString();
    }
}
