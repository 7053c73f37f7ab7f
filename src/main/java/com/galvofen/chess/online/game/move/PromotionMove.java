/*
 * A pawn move that ends in promotion, holding the pawn, the entity it becomes and any captured
 * entity. DefaultGameEngine.promote builds it from an existing move, copying that move's jumps and
 * captured entity. The notation appends "=" and the new entity's label to the normal form. reverse
 * turns it into a NormalMove of the original pawn going back, with the promoted entity left out.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromotionMove implements Move {
    private final List<BoardSquare> jumps;
    private final Entity entity;
    private final Entity promotedEntity;
    private final Entity capturedEntity;

    public PromotionMove(List<BoardSquare> jumps, Entity entity, Entity promotedEntity, Entity capturedEntity) {
        if (jumps.isEmpty()) {
            // The message reads both labels, so a null entity or promotedEntity raises
            // NullPointerException here instead of IllegalArgumentException.
            throw new IllegalArgumentException("Jumps list cannot be empty - entity = " + entity.getLabel() + ", promotedEntity = " + promotedEntity.getLabel());
        }
        this.jumps = new ArrayList<>(jumps);
        this.entity = entity;
        this.promotedEntity = promotedEntity;
        this.capturedEntity = capturedEntity;
    }

    @Override
    public Entity getCapturedEntity() {
        return capturedEntity;
    }

    @Override
    public String toNotation() {
        return entity.getLabel() +
                getFrom().getNotation() +
                getTo().getNotation() +
                "=" +
                promotedEntity.getLabel();
    }

    @Override
    public Entity getPromotedEntity() {
        return promotedEntity;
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
    public List<BoardSquare> getJumps() {
        return jumps;
    }

    @Override
    public boolean isCastling() {
        return false;
    }

    @Override
    public boolean isEnPassant() {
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
        // Returns a NormalMove, so the reversed move reports getPromotedEntity as null and keeps
        // the captured entity for restoring.
        return new NormalMove(squares, entity, capturedEntity);
    }

    @Override
    public Square getEnPassantSquare() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PromotionMove that = (PromotionMove) o;

        // The promoted and captured entities are ignored, so two promotions of the same pawn over
        // the same squares to different pieces compare equal and hash the same.
        return jumps.equals(that.jumps) && entity.equals(that.entity);

    }

    @Override
    public int hashCode() {
        int result = jumps.hashCode();
        result = 31 * result + entity.hashCode();
        return result;
    }
}
