/*
 * Wraps a chesslib Board that mirrors the game position and answers rule questions: legal moves,
 * check, mate, stalemate, castling, en passant and FEN. Library moves become the game's Move types
 * by mapping library squares onto game squares through Notation and reading entities from the
 * ChessGame. Game moves go back to the library through Notation.toMove. makeMove and undoMove must
 * stay paired, because undo pops the library's last move without looking at its argument.
 */
package com.galvofen.chess.online.game.move;

import com.github.bhlangonijr.chesslib.Board;
import com.github.bhlangonijr.chesslib.move.MoveGenerator;
import com.github.bhlangonijr.chesslib.move.MoveList;
import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.ChessGame;
import com.galvofen.chess.online.game.GameBoard;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.engine.Notation;
import com.galvofen.chess.online.game.player.Side;

import java.util.LinkedList;
import java.util.List;

public class MoveEngine {
    /**
     * Not final: reset swaps in a new instance, and every query reads whichever Board is current.
     */
    private Board board;
    private final AnalyticsLogger logger;

    public MoveEngine(AnalyticsLogger logger) {
        this.logger = logger;
        // Ensures board is non-null before any query runs.
        reset();
    }

    public List<Move> generateMoves(ChessGame game, Side side) {
        MoveList moves = null;

        try {
            // Legal moves come from the library board for its own side to move. A failure is
            // logged and turned into an empty list, so callers see no moves instead of an
            // exception.
            moves = MoveGenerator.generateLegalMoves(board);
        } catch (Exception e) {
            logger.logGenerateLegalMoveError(e.getLocalizedMessage());
            moves = new MoveList();
        }

        List<Move> result = new LinkedList<>();

        // Each library move becomes one game Move. buildMove throws IllegalStateException when the
        // game has no entity on the from square, which happens when the two boards disagree.
        for (com.github.bhlangonijr.chesslib.move.Move move : moves) {
            Square fromSquare = Notation.squareOf(game, move.getFrom().value());
            Square toSquare = Notation.squareOf(game, move.getTo().value());
            Move genMove = buildMove(game, fromSquare, toSquare);
            result.add(genMove);
        }

        return result;
    }

    /**
     * Always exactly two jumps, from and to. The message on failure carries board.getFen() and the
     * game's text so the two can be compared.
     */
    private Move buildMove(ChessGame game, Square fromSquare, Square toSquare) {
        List<BoardSquare> squares = new LinkedList<>();
        squares.add(fromSquare);
        squares.add(toSquare);

        Entity entity = game.getEntityAt(fromSquare.getRow(), fromSquare.getCol());

        if (entity == null) {
            throw new IllegalStateException("getValidMove - Cannot find entity - move = " +
                    fromSquare.getNotation() + toSquare.getNotation() +
                    ", libBoardFen = " + board.getFen() + ", gameBoardFen = " +
                    game.toString());
        }

        // The pawn check keeps other pieces that land on the en passant square as ordinary moves.
        // Example: with the library reporting en passant square E3 and target E4, a pawn moving to
        // e3 becomes an EnPassantMove that captures the entity on e4.
        if (isEnPassantSquare(toSquare) && entity.getType() == Entity.Type.PAWN) {
            // The captured entity comes from the square that board.getEnPassantTarget() names, not
            // from the destination, which is empty for this move.
            Square lastEnPassantSquare = Notation.squareOf(game, board.getEnPassantTarget().value());
            Entity capturedEntity = game.getEntityAt(lastEnPassantSquare.getRow(), lastEnPassantSquare.getCol());
            return new EnPassantMove(squares, entity, capturedEntity, lastEnPassantSquare);
        }

        // Null when the destination is empty, giving a NormalMove with no capture.
        Entity capturedEntity = game.getEntityAt(toSquare.getRow(), toSquare.getCol());

        return new NormalMove(squares, entity, capturedEntity);
    }

    boolean isEnPassantSquare(Square square) {
        // Case is ignored because library square names are upper case, such as "E3", while the
        // game's notation, as the castling cases in getCastleMove show, is lower case.
        return board.getEnPassant().value().equalsIgnoreCase(square.getNotation());
    }

    public Square getLastMoveSquare(ChessGame game) {
        // Returns the square of the pawn that can be captured en passant, which is the square that
        // pawn reached with its double step.
        return Notation.squareOf(game, board.getEnPassantTarget().value());
    }

    void makeMove(Move move) {
        // A CastleMove holds the rook's jumps and is not passed to the library. undoMove skips it
        // too, so each board.undoMove still matches one earlier doMove.
        if (move.isCastling()) {
            return;
        }

        // Converts the game move to the library's move type
        board.doMove(Notation.toMove(move));
    }

    /**
     * board.undoMove() is called without the move. The argument only decides whether to skip.
     */
    void undoMove(Move move) {
        if (move.isCastling()) {
            return;
        }

        board.undoMove();
    }

    boolean isCastleMove(Move move) {
        // Only king moves are checked. The library then decides, in its current context, whether
        // this king move is castling.
        if (move.getEntity().getType() != Entity.Type.KING) {
            return false;
        }

        return board.getContext().isCastleMove(Notation.toMove(move));
    }

    Move getCastleMove(Move move, GameBoard gameBoard) {
        // Switches on the text from toNotation, so it depends on the king's label and on
        // lower-case square names. Example: a king from e1 to g1 gives "Ke1g1", and the rook goes
        // from getSquare(7, 7) to getSquare(5, 7) of gameBoard. Any other text throws
        // IllegalStateException.
        switch (move.toNotation()) {
            case "Ke1g1": {
                return castleWhiteKingside(gameBoard);
            }

            case "Ke1c1": {
                return castleWhiteQueenside(gameBoard);
            }
            case "Ke8g8": {
                return castleBlackKingside(gameBoard);
            }
            case "Ke8c8": {
                return castleBlackQueenside(gameBoard);
            }
        }

        throw new IllegalStateException("Castle move - Wrong move notation for king");
    }

    private CastleMove castleWhiteKingside(GameBoard gameBoard) {
        Entity wRook = gameBoard.getEntityAt(7, 7);
        return new CastleMove(buildJumps(gameBoard, 7, 7, 5, 7), wRook);
    }

    private CastleMove castleWhiteQueenside(GameBoard gameBoard) {
        Entity wRook = gameBoard.getEntityAt(0, 7);
        return new CastleMove(buildJumps(gameBoard, 0, 7, 3, 7), wRook);
    }

    private CastleMove castleBlackKingside(GameBoard gameBoard) {
        Entity bRook = gameBoard.getEntityAt(7, 0);
        return new CastleMove(buildJumps(gameBoard, 7, 0, 5, 0), bRook);
    }

    private CastleMove castleBlackQueenside(GameBoard gameBoard) {
        Entity bRook = gameBoard.getEntityAt(0, 0);
        return new CastleMove(buildJumps(gameBoard, 0, 0, 3, 0), bRook);
    }

    /**
     * Builds the two-element from/to list used by all four castling cases. The arguments go to
     * getSquare in the order given, row first.
     */
    private List<BoardSquare> buildJumps(GameBoard gameBoard,
                                         int startRow,
                                         int startCol,
                                         int destRow,
                                         int destCol) {
        BoardSquare fromSquare = gameBoard.getSquare(startRow, startCol);
        BoardSquare toSquare = gameBoard.getSquare(destRow, destCol);

        List<BoardSquare> squares = new LinkedList<>();
        squares.add(fromSquare);
        squares.add(toSquare);

        return squares;
    }

    void loadFen(String position) {
        // Only the library board changes here; the ChessGame is left as it was. If the game holds
        // a different position, generateMoves can hit the IllegalStateException in buildMove.
        board.loadFromFen(position);
    }

    public String getFen() {
        return board.getFen();
    }

    boolean isPromotion(Move move) {
        // Non-pawns return false at once. For a pawn, the move counts as a promotion when
        // getTo().getCol() is 0 or 7, the first or last index.
        if (move.getEntity().getType() != Entity.Type.PAWN) {
            return false;
        }

        int endRow = move.getTo().getCol();

        return endRow == 0 || endRow == 7;
    }

    public boolean isInCheck() {
        // These three queries read the library board for its side to move, so they reflect the
        // last makeMove, undoMove, loadFen or reset.
        return board.isKingAttacked();
    }

    public boolean isStalemate() {
        return board.isStaleMate();
    }

    public boolean isCheckmate() {
        return board.isMated();
    }

    /**
     * Swaps in a new Board. Nothing done earlier through loadFen or makeMove carries over.
     */
    void reset() {
        board = new Board();
    }
}
