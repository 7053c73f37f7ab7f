/*
 * Keeps a size-by-size grid of integer marks that BoardView turns into coloured tiles and dots.
 * markMoves rebuilds the whole grid from the session's current player in layers: first movable
 * pieces, then the selected piece and its reachable squares, then the touched target, the pending
 * move and the hint move. Each setMark overwrites any earlier mark on the same square, so the
 * order of these layers decides which mark is left.
 */
package com.galvofen.chess.online.game.board;

import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.GameBoard;
import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.player.Player;

import java.util.List;

// Mark codes: 1 movable piece, 2 square without a legal move, 3 selected piece or hittable square,
// 4 chosen move square, 5 reachable square, 7 best-move hint.
public class MoveHighlightGrid {
    private final int size;
    /**
     * Indexed [row][col]; zero means no mark, which drawHighlights skips.
     */
    private final int[][] marks;

    public MoveHighlightGrid(int size) {
        this.size = size;
        marks = new int[size][size];
    }

    public void markMoves(GameSession session, GameBoard board) {
        Player player = session.getCurrentPlayer();
        // Starts from an empty grid, so marks from the previous state never linger.
        reset();
        if (player.isInteractive()) {
            for (Move move : session.getPlayerMoves(player.getSide())) {
                setMark(move.getFrom(), 1);
            }
        }
        Entity movingEntity = player.getFrom();
        if (movingEntity != null) {
            BoardSquare from = board.getSquareOf(movingEntity);
            List<Move> moves = session.getMovesFor(movingEntity);
            if (moves.size() > 0) {
                for (Move move : moves) {
                    // Marks the second square of each move's path, so every move listed here must
                    // have at least two jumps.
                    setMark(move.getJumps().get(1), 5);
                }
                // Set after the dots, so the start square keeps mark 3 even if a dot landed on it.
                setMark(from, 3);
            } else {
                setMark(from, 2);
            }
        }
        BoardSquare to = player.getTarget();
        if (to != null) {
            // A target reached by a legal move of the selected entity gets mark 4; otherwise it
            // gets mark 3 if hittable, else mark 2.
            if (session.findMove(movingEntity, to) != null) {
                setMark(to, 4);
            } else if (player.isHittable(to)) {
                setMark(to, 3);
            } else {
                setMark(to, 2);
            }
        }
        Move selectedMove = player.getPendingMove();
        if (selectedMove.isValid()) {
            // A pending move is shown only when its path has more than one square.
            if (selectedMove.getJumps().size() > 1) {
                setMark(selectedMove.getFrom(), 4);
                setMark(selectedMove.getTo(), 4);
            }
        }
        if (player.isInteractive()) {
            if (player.getHintMove().isValid()) {
                Move bestMove = player.getHintMove();
                BoardSquare bestMoveFrom = bestMove.getFrom();
                if (movingEntity != null) {
                    BoardSquare from = board.getSquareOf(movingEntity);
                    // Compares references, not equals, so this holds only when both calls return
                    // the same square object. When it holds, the start keeps the selection mark 3
                    // instead of the hint mark.
                    boolean startsOnSelected = from == bestMoveFrom;
                    setMark(startsOnSelected ? from : bestMoveFrom, startsOnSelected ? 3 : 7);
                } else {
                    setMark(bestMoveFrom, 7);
                }
                setMark(bestMove.getTo(), 7);
            }
        }
    }

    /**
     * Row and column must lie in 0..size-1; a square such as Square.empty() at -1,-1 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private void setMark(BoardSquare square, int color) {
        marks[square.getRow()][square.getCol()] = color;
    }

    public void reset() {
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                marks[i][j] = 0;
            }
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * x is the first index, which markMoves fills from getRow.
     */
    public int getMark(int x, int y) {
        return marks[x][y];
    }

}
