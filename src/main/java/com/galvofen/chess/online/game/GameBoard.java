package com.galvofen.chess.online.game;

import com.galvofen.chess.online.game.entity.Entity;

/**
 * Board access by row and column. getSquareOf looks up where a given entity currently stands.
 */
public interface GameBoard {

    int getPieceCount();

    void clearSquare(int row, int col); /* This method is used to remove a piece from a specific location */

    void removeEntity(Entity entity);

    void moveEntity(Entity entity, int row, int col);

    BoardSquare getSquare(int row, int col);

    BoardSquare getSquareOf(Entity entity);

    Entity getEntityAt(int row, int col);
}
