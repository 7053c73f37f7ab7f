/*
 * Represents the rook's part of castling as a Move: a jump list from the rook's start square to
 * its end square, plus the rook entity. MoveEngine.getCastleMove builds it from a king move.
 * MoveEngine.makeMove and undoMove skip it because isCastling returns true. It never captures,
 * promotes or takes en passant. reverse swaps the jump order, which puts the rook back.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastleMove implements Move {
    private final List<BoardSquare> jumps;
    private final Entity entity;

    /**
     * An empty list is rejected so that getFrom and getTo can always index the first and last
     * jump. The list is copied, so later changes to the caller's list do not reach this move.
     */
    public CastleMove(List<BoardSquare> jumps, Entity entity) {
        if (jumps.isEmpty())
            throw new IllegalArgumentException("Jumps list cannot be empty");
        this.jumps = new ArrayList<>(jumps);
        this.entity = entity;
    }

    /**
     * Example: white kingside castling built by MoveEngine runs the rook to row 5, which gives
     * "O-O". Queenside ends on row 3 and falls through to "O-O-O".
     */
    @Override
    public String toNotation() {
        // A rook ending on index 5 means king side castling
        return jumps.get(jumps.size() - 1).getRow() == 5 ? "O-O" : "O-O-O";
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
        // Returns the internal list itself, so a caller that modifies it changes this move's from,
        // to, equality and hash.
        return jumps;
    }

    @Override
    public Entity getCapturedEntity() {
        return null;
    }

    @Override
    public boolean isCastling() {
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
        return new CastleMove(squares, entity);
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
    public Entity getPromotedEntity() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CastleMove that = (CastleMove) o;

        // Only the jumps and the rook decide equality and the hash.
        return jumps.equals(that.jumps) && entity.equals(that.entity);

    }

    @Override
    public int hashCode() {
        int result = jumps.hashCode();
        result = 31 * result + entity.hashCode();
        return result;
    }
}
