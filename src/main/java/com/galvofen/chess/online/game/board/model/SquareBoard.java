/*
 * Holds an 8x8 array of immutable Squares built from a FEN string through a BoardParser. Changes
 * never mutate a Square: moveEntity, clearSquare and removeEntity put a new Square into the slot,
 * so references taken earlier keep the old contents. Lookups scan the array in order. toString
 * rebuilds a FEN-style piece placement from the current squares, while getFen still returns the
 * string given at construction.
 */
package com.galvofen.chess.online.game.board.model;

import com.galvofen.chess.online.game.ChessGame;
import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.parser.BoardParser;
import com.galvofen.chess.online.game.player.Side;

public final class SquareBoard implements ChessGame {

    private final Square[][] squares;
    private final String fen;

    public SquareBoard(String fen, BoardParser pieceLoader) {
        this.fen = fen;
        squares = new Square[8][8];
        // The parser must return at least 8x8 entities; null entries become empty squares.
        Entity[][] initialState = pieceLoader.parseBoard(fen);
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                squares[i][j] = new Square(i, j, initialState[i][j]);
            }
        }
    }

    @Override
    public BoardSquare getSquare(int x, int y) {
        return getMoveTarget(x, y);
    }

    @Override
    public void moveEntity(Entity entity, int toX, int toY) {
        BoardSquare to = getMoveTarget(toX, toY);
        // Only the target slot changes; the entity's former square keeps it until that square is
        // cleared or the entity is removed.
        squares[toX][toY] = new Square(to.getRow(), to.getCol(), entity);
    }

    @Override
    public void clearSquare(int x, int y) {
        BoardSquare to = getMoveTarget(x, y);
        squares[x][y] = new Square(to.getRow(), to.getCol(), null);
    }

    @Override
    public void removeEntity(Entity entity) {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // Every square holding the entity is cleared, not just the first one found.
                if (squares[x][y].hasEntity(entity)) {
                    squares[x][y] = new Square(x, y, null);
                }
            }
        }
    }

    @Override
    public Entity getEntityAt(int x, int y) {
        return getMoveTarget(x, y).getEntity();
    }

    @Override
    public Square getMoveTarget(int x, int y) {
        return squares[x][y];
    }

    @Override
    public BoardSquare getSquareOf(Entity entity) {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // Returns the first match in x-then-y order, or null when the entity is on no
                // square.
                if (squares[x][y].hasEntity(entity)) {
                    return squares[x][y];
                }
            }
        }
        return null;
    }

    @Override
    public String getFen() {
        return fen;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(64);
        int emptySpaceCount;
        Square square;
        Entity entity;
        String label;
        for (int i = 0; i < 8; i++) {
            emptySpaceCount = 0;
            for (int j = 0; j < 8; j++) {
                // Reads column-major: i walks the second index and j the first, so each
                // slash-separated group comes from one value of the second index.
                square = getMoveTarget(j, i);
                entity = square.getEntity();
                if (entity != null) {
                    if (emptySpaceCount > 0) {
                        out.append(emptySpaceCount);
                    }
                    // Entities with an empty label are written as pawns, 'p' or 'P'.
                    label = entity.getLabel().isEmpty() ? "p" : entity.getLabel();
                    out.append(entity.getSide() == Side.WHITE ? label.toUpperCase() : label.toLowerCase());
                    emptySpaceCount = 0;
                } else {
                    // A run of empty squares is written as one digit when it ends; for example, a
                    // white piece labelled r followed by seven blanks gives R7.
                    emptySpaceCount++;
                }
            }
            if (emptySpaceCount > 0) {
                out.append(emptySpaceCount);
            }
            // Slashes go between the eight groups, never after the last.
            if (i < 7) {
                out.append("/");
            }
        }
        return out.toString();
    }

    @Override
    public int getPieceCount() {
        return 8;
    }

}
