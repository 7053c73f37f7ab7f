package com.galvofen.chess.online.game.engine.book;

/**
 * History heuristic and killer-move tables used for move ordering.
 * Higher history scores mean the move should be tried first.
 */
public class HistoryTable {

    /** Saturation cap - when any score reaches this, all scores are halved. */
    public static int maxHistory = 0x8000;

    /**
     * history[piece type][to-square] - cumulative depth-squared bonus of recorded moves.
     */
    public static int[][] history = new int[Piece.TYPE_COUNT][64];

    /**
     * Primary killer move for each ply.
     * Stores the most recent recorded move at that ply.
     */
    public static int[] killerPrimary   = new int[66];

    /**
     * Secondary killer move for each ply.
     * Stores the previous primary killer move at that ply.
     */
    public static int[] killerSecondary = new int[66];

    /**
     * Zeros all history scores and killer moves.
     */
    public static void clear() {

        for (int pieceType = 0; pieceType < Piece.TYPE_COUNT; pieceType++)
            for (int targetSq = 0; targetSq < 64; targetSq++)
                history[pieceType][targetSq] = 0;

        for (int ply = 0; ply < 66; ply++)
            killerPrimary[ply] = killerSecondary[ply] = 0;
    }

    /**
     * Divides all history scores by 2 to prevent saturation.
     * Called when any score reaches maxHistory.
     */
    public static void halve() {

        for (int pieceType = 0; pieceType < Piece.TYPE_COUNT; pieceType++)
            for (int targetSq = 0; targetSq < 64; targetSq++)
                history[pieceType][targetSq] /= 2;
    }

    /**
     * Records a move at the given depth, updating the killer moves for the
     * given ply and adding a depth-squared bonus to the history table.
     */
    public static void recordMove(int move, int depth, int ply) {

        int from      = Move.getFromSquare(move);
        int to        = Move.getToSquare(move);
        // The type is read from the board, so call this while the moved piece still stands on its
        // from-square; a type outside 0 to 5 overruns history.
        int pieceType = Board.pieceTypeAt(from);

        // A repeat of the primary killer leaves both slots unchanged, so this update never puts
        // one move in both.
        if (move != killerPrimary[ply]) {

            killerSecondary  [ply] = killerPrimary[ply];
            killerPrimary    [ply] = move;
        }

        // Depth 4 adds 16; once any entry reaches 32768 the whole table halves, keeping the
        // entries' order.
        history[pieceType][to] += depth * depth;

        if (history[pieceType][to] >= maxHistory)
            halve();
    }

    /**
     * Returns the history score for the given move, used by move ordering.
     * Returns a large negative score when the from-square reports piece type 6.
     */
    public static int scoreOf(int move) {

        int from      = Move.getFromSquare(move);
        int to        = Move.getToSquare(move);
        int pieceType = Board.pieceTypeAt(from);

        // Returns before indexing, since history has rows 0 to 5 only; -3 * 32768 = -98304 puts
        // such moves last.
        if (pieceType == Piece.NONE) {

            if (RepetitionState.debugHistory) {

                System.out.println("Hist error");
                Board.printBoard();
                Move.print(move, true);
                RepetitionState.histError = true;
            }

            return maxHistory * -3;
        }

        return history[pieceType][to];
    }
}
