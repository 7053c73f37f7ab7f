/*
 * Represents a pawn capture en passant, where the captured pawn sits on a different square from
 * the one the mover lands on. MoveEngine.buildMove creates it when a pawn's destination matches
 * the library's en passant square. It stores the captured entity together with the square that
 * entity was read from. Otherwise it behaves like NormalMove: the same notation form, and the
 * first and last jumps as from and to. reverse keeps every field but flips the jumps.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnPassantMove implements Move {
    private final List<BoardSquare> jumps;
    private final Entity entity;
    private final Entity capturedEntity;
    /**
     * The square the captured entity was read from, which differs from getTo.
     */
    private final Square enPassantSquare;

    public EnPassantMove(List<BoardSquare> jumps,
                         Entity entity,
                         Entity capturedEntity,
                         Square enPassantSquare) {
        // Rejected so that getFrom and getTo can always index the list. The list is copied on
        // entry.
        if (jumps.isEmpty()) {
            throw new IllegalArgumentException("Jumps list cannot be empty");
        }
        this.jumps = new ArrayList<>(jumps);
        this.entity = entity;
        this.capturedEntity = capturedEntity;
        this.enPassantSquare = enPassantSquare;
    }

    @Override
    public Square getEnPassantSquare() {
        return enPassantSquare;
    }

    @Override
    public Entity getCapturedEntity() {
        return capturedEntity;
    }

    @Override
    public String toNotation() {
        // The mover's label followed by the from and to squares' notation, with no capture sign,
        // the same form NormalMove uses.
        return entity.getLabel() +
                getFrom().getNotation() +
                getTo().getNotation();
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
        return true;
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
        // The reversed move keeps the captured entity and its square, so both are still at hand
        // when the move is undone.
        return new EnPassantMove(squares, entity, capturedEntity, enPassantSquare);
    }

    @Override
    public Entity getPromotedEntity() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final EnPassantMove that = (EnPassantMove) o;

        // The captured entity and the en passant square take no part in equality or the hash.
        return jumps.equals(that.jumps) && entity.equals(that.entity);

    }

    @Override
    public int hashCode() {
        int result = jumps.hashCode();
        result = 31 * result + entity.hashCode();
        return result;
    }
}
