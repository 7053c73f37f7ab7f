/*
 * Builds a new SquareBoard for every FEN string it is given. Each board gets the one parser passed
 * at construction, so all boards from one factory share that parser.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.game.ChessGame;
import com.galvofen.chess.online.game.board.model.SquareBoard;
import com.galvofen.chess.online.game.parser.BoardParser;

public class DefaultBoardFactory implements BoardFactory {
    private final BoardParser pieceLoader;

    public DefaultBoardFactory(BoardParser pieceLoader) {
        this.pieceLoader = pieceLoader;
    }

    @Override
    public ChessGame createBoard(String fen) {
        return new SquareBoard(fen, pieceLoader);
    }

}
