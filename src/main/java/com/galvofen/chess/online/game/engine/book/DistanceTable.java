package com.galvofen.chess.online.game.engine.book;

/**
 * Precomputed distance tables between every pair of squares.
 */
public class DistanceTable {

    /**
     * Proximity of two squares: 14 minus the sum of their file and rank distances.
     * Higher value means the squares are closer together (14 for the same square).
     */
    public static int[][] proximity = new int[64][64];

    /**
     * Chebyshev (king) distance between two squares: the maximum of their file and rank differences.
     */
    public static int[][] chebyshevDistance = new int[64][64];

    /**
     * Must run before either table is read; both tables come out symmetric. With files and ranks 0
     * to 7, proximity falls from 14 to 0 at opposite corners.
     */
    public static void init() {

        for (int squareA = 0; squareA < 64; squareA++)
            for (int squareB = 0; squareB < 64; squareB++) {

                int dx = Math.abs(BitOps.fileOf(squareA) - BitOps.fileOf(squareB));
                int dy = Math.abs(BitOps.rankOf(squareA) - BitOps.rankOf(squareB));

                proximity      [squareA][squareB] = 14 - (dx + dy);
                chebyshevDistance[squareA][squareB] = Math.max(dx, dy);
            }
    }
}
