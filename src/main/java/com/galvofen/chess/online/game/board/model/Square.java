/*
 * Immutable board cell: its coordinates and occupant are fixed at construction, so SquareBoard
 * swaps in a new Square instead of changing one.
 */
package com.galvofen.chess.online.game.board.model;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public final class Square implements BoardSquare {

    private final int row, col;
    private final Entity entity;

    public Square(int row, int col, Entity entity) {
        this.row = row;
        this.col = col;
        this.entity = entity;
    }

    @Override
    public Entity getEntity() {
        return entity;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public int getCol() {
        return col;
    }

    /**
     * Equality uses only row and column and ignores the entity, so the same cell before and after
     * a move compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Square square = (Square) o;
        if (row != square.row || col != square.col) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; for example, row 2 and col 3 give 65.
        return row * 31 + col;
    }

    @Override
    public boolean matches(Side side) {
        // An empty square matches no side.
        return entity != null && entity.belongsTo(side);
    }

    public boolean hasEntity(Entity entity) {
        return this.entity != null && this.entity.equals(entity);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public String getNotation() {
        // The letter comes from row and the digit from col: row 0, col 0 gives "a8", and row 4,
        // col 6 gives "e2".
        String columns = "abcdefgh";
        String rows = "87654321";
        return columns.charAt(row) + String.valueOf(rows.charAt(col));
    }

    public static Square empty() {
        // Off-board marker at -1,-1 with no entity.
        return new Square(-1, -1, null);
    }
}
