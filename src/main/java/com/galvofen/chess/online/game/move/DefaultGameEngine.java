/*
 * Implements GameEngine by forwarding almost every call to one MoveEngine, which holds the library
 * board. Check status, FEN and make/undo therefore all read or change that shared board. Only
 * promote does its own work, building the new piece through EntityFactory. updateMoves stores on
 * the player the legal moves for the board's current position, so a list stored before a later
 * makeMove, undoMove or loadFen describes the older position.
 */
package com.galvofen.chess.online.game.move;

import com.galvofen.chess.online.game.ChessGame;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.entity.EntityFactory;
import com.galvofen.chess.online.game.player.Player;

public class DefaultGameEngine implements GameEngine {
    private final MoveEngine moveEngine;
    private final EntityFactory entityFactory;

    public DefaultGameEngine(MoveEngine moveEngine, EntityFactory entityFactory) {
        this.moveEngine = moveEngine;
        this.entityFactory = entityFactory;
    }

    @Override
    public void updateMoves(ChessGame game, Player player) {
        player.setMoves(moveEngine.generateMoves(game, player.getSide()));
    }

    @Override
    public boolean isInCheck() {
        return moveEngine.isInCheck();
    }

    @Override
    public boolean isCheckmate() {
        return moveEngine.isCheckmate();
    }

    @Override
    public boolean isStalemate() {
        return moveEngine.isStalemate();
    }

    @Override
    public boolean isCastleMove(Move move) {
        return moveEngine.isCastleMove(move);
    }

    @Override
    public Move getCastleMove(Move move, ChessGame game) {
        // The ChessGame is passed where MoveEngine expects a GameBoard, and the rook and its
        // squares are read from it.
        return moveEngine.getCastleMove(move, game);
    }

    @Override
    public Move promote(Move move, int pieceID) {
        // The new piece takes the moving entity's side, and pieceID picks its kind through
        // EntityFactory. The result keeps the original jumps and captured entity, so a promotion
        // that also captures still records the capture.
        Entity promotedEntity = entityFactory.createEntity(
                move.getEntity().getSide(),
                pieceID);
        return new PromotionMove(move.getJumps(),
                move.getEntity(),
                promotedEntity,
                move.getCapturedEntity());
    }

    @Override
    public void makeMove(Move move) {
        moveEngine.makeMove(move);
    }

    @Override
    public void undoMove(Move move) {
        moveEngine.undoMove(move);
    }

    @Override
    public void reset() {
        moveEngine.reset();
    }

    @Override
    public void loadFen(String initialPosition) {
        moveEngine.loadFen(initialPosition);
    }

    @Override
    public String getFen() {
        return moveEngine.getFen();
    }

    @Override
    public boolean isEnPassantSquare(Square square) {
        return moveEngine.isEnPassantSquare(square);
    }

    @Override
    public Square getLastMoveSquare(ChessGame game) {
        return moveEngine.getLastMoveSquare(game);
    }

    @Override
    public boolean isPromotion(Move move) {
        return moveEngine.isPromotion(move);
    }
}
