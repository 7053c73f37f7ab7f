/*
 * Computes a static chess evaluation in centipawn-like units by adding per-side middlegame and
 * endgame terms into a ScoreCounters object, then blending them by game phase.
 * initPieceSquareTables and initPawnMasks fill the static score and mask tables once. evaluate
 * relies on them: until they run, the score tables read as zero, and every pawn mask is empty, so
 * every pawn counts as passed. evaluate zeroes the counters, adds king terms, calls one scorer per
 * piece type for each side, and applies fixed-square pattern checks. It then blends by phase, adds
 * a mating bonus for lone-king endings, scales drawish material and adds hash-based noise. Board
 * and RepetitionState provide the position and tuning values, and all tables are shared static
 * state.
 */
package com.galvofen.chess.online.game.engine.book;

/**
 * Static position evaluator.
 *
 * Scores material, piece-square tables, mobility, pawn structure and king
 * safety, and scales the result for material combinations that are hard to win.
 */
public class PositionEvaluator
{
    // -- Piece-square tables from white's side (mirrored for black by initPieceSquareTables) --

    private static final int[] pawnMgPst = {
        0,   0,   0,   0,   0,   0,   0,   0,
      -18,  -9,  -3,   4,   4,   5,  -1, -18,
      -16,  -1,   4,   5,  13,  -2,   0, -15,
      -14,  -2,   7,  14,   7,  -1,  -7, -14,
      -12,   3,   7,  16,  10,   1,  -2, -12,
      -10,  -4,  10,   9,  12,  10,   4, -10,
       -8,   5,  11,  18,  18,  11,   3,  -8,
        0,   0,   0,   0,   0,   0,   0,   0
    };
    /**
     * Like every table here, entry i is copied for side 0 at square i and for side 1 at square
     * BitOps.mirror(i) by initPieceSquareTables, so one table serves both sides.
     */
    private static final int[] pawnEgPst = {
        0,   0,   0,   0,   0,   0,   0,   0,
        6,   4,   2,   0,   0,   2,   4,   6,
        4,   2,   0,  -2,  -2,   0,   2,   4,
        3,   1,  -1,  -3,  -3,  -1,   1,   3,
        2,   0,  -2,  -4,  -4,  -2,   0,   2,
        1,  -1,  -3,  -5,  -5,  -3,  -1,   1,
        1,  -1,  -3,  -5,  -5,  -3,  -1,   1,
        0,   0,   0,   0,   0,   0,   0,   0
    };
    private static final int[] knightMgPst = {
      -49, -26, -24, -18, -13, -16, -26, -41,
      -27, -15,  -2,   7,   7,   3,  -7, -21,
      -15,   0,   9,  20,  20,  17,  12, -13,
       -6,  12,  19,  21,  21,  17,  12,  -1,
       -1,  12,  22,  30,  26,  30,  12,   7,
       -3,  14,  21,  24,  30,  29,  19,   2,
      -11,  12,  14,  21,  16,  16,  14, -11,
      -99, -15,  -2,  -2,   1,  -6, -15, -99
    };
    private static final int[] knightEgPst = {
      -19, -14,  -9,  -6,  -6,  -9, -14, -19,
      -12,  -5,  -1,   1,   1,  -1,  -5, -12,
       -7,  -1,   4,   6,   6,   4,  -1,  -7,
       -3,   2,   7,  11,  11,   7,   2,  -3,
       -1,   4,   9,  13,  13,   9,   4,  -1,
        0,   6,  11,  13,  13,  11,   6,   0,
       -5,   2,   6,   8,   8,   6,   2,  -5,
      -12,  -7,  -2,   1,   1,  -2,  -7, -12
    };
    private static final int[] bishopMgPst = {
       -6,  -7, -10, -12, -12, -10,  -7,  -6,
       -2,   4,   1,  -1,  -1,   1,   4,  -2,
       -5,   1,   8,   7,   7,   8,   1,  -5,
       -7,  -1,   7,  16,  16,   7,  -1,  -7,
       -7,  -1,   7,  16,  16,   7,  -1,  -7,
       -5,   1,   8,   7,   7,   8,   1,  -5,
       -2,   4,   1,  -1,  -1,   1,   4,  -2,
       -1,  -2,  -5,  -7,  -7,  -5,  -2,  -1
    };
    private static final int[] bishopEgPst = {
        0,  -1,  -2,  -2,  -2,  -2,  -1,   0,
       -1,   1,   0,   0,   0,   0,   1,  -1,
       -2,   0,   3,   2,   2,   3,   0,  -2,
       -2,   0,   2,   5,   5,   2,   0,  -2,
       -2,   0,   2,   5,   5,   2,   0,  -2,
       -2,   0,   3,   2,   2,   3,   0,  -2,
       -1,   1,   0,   0,   0,   0,   1,  -1,
        0,  -1,  -2,  -2,  -2,  -2,  -1,   0
    };
    private static final int[] rookMgPst = {
       -6,  -2,   2,   6,   6,   2,  -2,  -6,
       -6,  -2,   2,   6,   6,   2,  -2,  -6,
       -6,  -2,   2,   6,   6,   2,  -2,  -6,
       -6,  -2,   2,   6,   6,   2,  -2,  -6,
       -6,  -2,   2,   6,   6,   2,  -2,  -6,
       -6,  -2,   2,   6,   6,   2,  -2,  -6,
      -14, -18,  22,  26,  26,  22,  -2, -14,
       -6,  -2,   2,   6,   6,   2,  -2,  -6
    };
    /**
     * Rows below index 32 are zero, and indices 48 to 55 hold 31, the largest entry in any endgame
     * table. With the phase near zero, a rook on those squares gains far more than anywhere else.
     */
    private static final int[] rookEgPst = {
        0,   0,   0,   0,   0,   0,   0,   0,
        0,   0,   0,   0,   0,   0,   0,   0,
        0,   0,   0,   0,   0,   0,   0,   0,
        0,   0,   0,   0,   0,   0,   0,   0,
        1,   1,   1,   1,   1,   1,   1,   1,
        1,   1,   1,   1,   1,   1,   1,   1,
       31,  31,  31,  31,  31,  31,  31,  31,
       -2,  -2,  -2,  -2,  -2,  -2,  -2,  -2
    };
    private static final int[] queenMgPst = {
      -15, -11,  -8,  -6,  -6,  -8, -11, -15,
       -6,   0,   2,   4,   4,   2,   0,  -6,
       -3,   2,   6,   7,   7,   6,   2,  -3,
       -1,   4,   7,  10,  10,   7,   4,  -1,
       -1,   4,   7,  10,  10,   7,   4,  -1,
       -3,   2,   6,   7,   7,   6,   2,  -3,
       -6,   0,   2,   4,   4,   2,   0,  -6,
      -10,  -6,  -3,  -1,  -1,  -3,  -6, -10
    };
    private static final int[] queenEgPst = {
      -21, -11,  -7,  -5,  -5,  -7, -11, -21,
      -11,  -1,   3,   5,   5,   3,  -1, -11,
       -7,   3,   9,  13,  13,   9,   3,  -7,
       -5,   5,  13,  19,  19,  13,   5,  -5,
       -5,   5,  13,  19,  19,  13,   5,  -5,
       -7,   3,   9,  13,  13,   9,   3,  -7,
      -11,  -1,   3,   5,   5,   3,  -1, -11,
      -21, -11,  -7,  -5,  -5,  -7, -11, -21
    };
    private static final int[] kingMgPst = {
       44,  49,  19,  -1,  -1,  19,  49,  44,
       44,  49,  19,  -1,  -1,  19,  49,  44,
       38,  43,  13,  -7,  -7,  13,  43,  38,
       35,  40,  10, -10, -10,  10,  40,  35,
       30,  35,   5, -15, -15,   5,  35,  30,
       25,  30,   0, -20, -20,   0,  30,  25,
       15,  20, -10, -30, -30, -10,  20,  15,
        5,  10, -20, -40, -40, -20,  10,   5
    };
    /**
     * evaluate multiplies the defending king's entry by -5 in its mating bonus. A square scored
     * -73 therefore adds 365, while a square scored 27 subtracts 135, so low-valued squares for
     * the lone king raise the bonus.
     */
    private static final int[] kingEgPst = {
      -73, -50, -34, -28, -28, -34, -50, -73,
      -40, -15,  -3,   3,   3,  -3, -15, -40,
      -29,  -8,   7,  13,  13,   7,  -8, -29,
      -23,  -2,  13,  22,  22,  13,  -2, -23,
      -18,   3,  18,  27,  27,  18,   3, -18,
      -24,  -3,  12,  18,  18,  12,  -3, -24,
      -35, -10,   2,   8,   8,   2, -10, -35,
      -53, -30, -14,  -8,  -8, -14, -30, -53
    };

    // -- Lookup tables --

    private static final int[] bishopOutpostTable = {
        0,0,0,0,0,0,0,0,  0,0,0,0,0,0,0,0,  0,0,0,1,1,0,0,0,  0,1,1,2,2,1,1,0,
        1,2,2,3,3,2,2,1,  3,4,4,5,5,4,4,3,  5,6,6,6,6,6,6,5,  0,0,0,0,0,0,0,0
    };
    /**
     * Copied into patternScores slot 0, which scorePawns reads as the middlegame bonus for a pawn
     * with an own pawn beside it.
     */
    private static final int[] rookOpenFileTable = {
        0,0,0,0,0,0,0,0,  1,1,1,1,1,1,1,1,  1,1,1,2,2,1,1,1,  3,3,4,6,6,4,3,3,
        5,5,5,7,7,5,5,5,  8,8,8,8,8,8,8,8,  12,12,12,12,12,12,12,12,  0,0,0,0,0,0,0,0
    };

    // -- Pattern tables --

    public static final int[] kingZoneTable = {
        0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 1,1,1,1,1,1,1,1,
        1,1,1,1,1,1,1,1, 2,2,2,2,2,2,2,2, 2,2,2,2,2,2,2,2, 0,0,0,0,0,0,0,0
    };
    /**
     * Copied into patternScores slot 1, which scorePawns reads as the endgame part of the same
     * side-by-side pawn bonus.
     */
    public static final int[] pawnShieldTable = {
        0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,1,1,0,0,0, 0,1,1,1,1,1,1,0,
        1,1,1,2,2,1,1,1, 1,2,2,2,2,2,2,1, 2,3,3,3,3,3,3,2, 0,0,0,0,0,0,0,0
    };

    // -- Mobility tables, indexed by number of reachable squares --

    public static final int[] knightMgMobility = {-16, -12, -5, -1, 4, 9, 12, 14, 15};
    /**
     * Each mobility table is indexed by a popCount of reachable squares and has one entry per
     * possible count: 9 for knights (0 to 8), 14 for bishops (0 to 13) and 15 for rooks (0 to 14).
     * Shrinking a table would throw an index exception on a fully mobile piece.
     */
    public static final int[] knightEgMobility = {-16, -12, -8, -3, 3, 10, 12, 14, 16};
    public static final int[] bishopMgMobility = {-13, -10, -8, -6, 5, 9, 15, 18, 21, 22, 22, 23, 24, 25};
    public static final int[] bishopEgMobility = {-12, -8, -4, 0, 3, 6, 9, 12, 14, 16, 18, 20, 21, 22};
    public static final int[] rookMgMobility = {-6, -4, -2, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    public static final int[] rookEgMobility = {-12, -8, -4, 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22};
    public static final int[] queenMgMobility = {-6, -3, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12};
    public static final int[] queenEgMobility = {-12, -8, -4, -2, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};

    // -- Evaluation tables --

    public static int[][][] pieceSquareMg = new int[2][6][64];  // [side][pieceType][square]
    public static int[][][] pieceSquareEg = new int[2][6][64];  // [side][pieceType][square]
    /**
     * Slots are filled from rookOpenFileTable (0), pawnShieldTable (1), bishopOutpostTable (2) and
     * kingZoneTable (3), each mirrored for side 1.
     */
    public static int[][][] patternScores = new int[2][4][64];  // [side][ruleType][square]

    // -- Pawn masks (filled by initPawnMasks) --

    public static long[][] passedPawnMasks = new long[2][64]; // [side][square]
    /**
     * For each square, the own-pawn squares that count as support: the side neighbours plus
     * everything filled from them toward that side's rear. initPawnMasks must run before
     * scorePawns, or every pawn takes the unsupported penalty.
     */
    public static long[][] supportMasks = new long[2][64];    // [side][square]
    /**
     * rankMasks[side][r] is the r-th row counted from that side's starting edge, so side 1's list
     * is side 0's in reverse.
     */
    public static long[][] rankMasks = {
            {Bitboard.ROW_0, Bitboard.ROW_1, Bitboard.ROW_2, Bitboard.ROW_3,
                    Bitboard.ROW_4, Bitboard.ROW_5, Bitboard.ROW_6, Bitboard.ROW_7},
            {Bitboard.ROW_7, Bitboard.ROW_6, Bitboard.ROW_5, Bitboard.ROW_4,
                    Bitboard.ROW_3, Bitboard.ROW_2, Bitboard.ROW_1, Bitboard.ROW_0}
    };

    // -- Weights for a piece's proximity to the enemy king --
    public static int knightMgWeight = 3;
    /**
     * Each weight multiplies DistanceTable.proximity between the piece and the enemy king square.
     * For example, a queen with proximity 3 gains 6 in the middlegame and 12 in the endgame.
     */
    public static int knightEgWeight = 3;
    public static int bishopMgWeight = 2;
    public static int bishopEgWeight = 1;
    public static int rookMgWeight   = 2;
    public static int rookEgWeight   = 1;
    public static int queenMgWeight  = 2;
    public static int queenEgWeight  = 4;

    // -- Passed pawn bonus by rank, [side][rank] --
    public static int[][] passedPawnMg = {
            {0,  8,  9, 13, 26, 106, 174, 0},
            {0, 174, 106, 26, 13,   9,   8, 0}
    };
    /**
     * Indexed by BitOps.rankOf, so side 1's row is side 0's reversed. A side 0 pawn on rank 6 and
     * a side 1 pawn on rank 1 both get 199 in the endgame.
     */
    public static int[][] passedPawnEg = {
            {0,  7, 10, 36,  68, 138, 199, 0},
            {0, 199, 138, 68,  36,  10,   7, 0}
    };

    /**
     * Fills piece-square and pattern score tables for both sides.
     */
    public static void initPieceSquareTables()
    {
        // A single pass over all 64 squares fills every piece type, phase and side, so the tables
        // never hold a half-filled state after the call.
        for (int i = 0; i < 64; ++i)
        {
            pieceSquareMg[0][Piece.PAWN][i] = pawnMgPst[i];
            // Side 1 reads the white-view table at the mirrored square, so a black piece's bonus
            // matches a white piece on the reflected square.
            pieceSquareMg[1][Piece.PAWN][i] = pawnMgPst[BitOps.mirror(i)];
            pieceSquareMg[0][Piece.KNIGHT][i] = knightMgPst[i];
            pieceSquareMg[1][Piece.KNIGHT][i] = knightMgPst[BitOps.mirror(i)];
            pieceSquareMg[0][Piece.BISHOP][i] = bishopMgPst[i];
            pieceSquareMg[1][Piece.BISHOP][i] = bishopMgPst[BitOps.mirror(i)];
            pieceSquareMg[0][Piece.ROOK][i] = rookMgPst[i];
            pieceSquareMg[1][Piece.ROOK][i] = rookMgPst[BitOps.mirror(i)];
            pieceSquareMg[0][Piece.QUEEN][i] = queenMgPst[i];
            pieceSquareMg[1][Piece.QUEEN][i] = queenMgPst[BitOps.mirror(i)];
            pieceSquareMg[0][Piece.KING][i] = kingMgPst[i];
            pieceSquareMg[1][Piece.KING][i] = kingMgPst[BitOps.mirror(i)];
            // Only pattern slots 0 to 3 are written here; other indices of patternScores do not
            // exist, since the second dimension is 4.
            patternScores[0][0][i] = rookOpenFileTable[i];
            patternScores[1][0][i] = rookOpenFileTable[BitOps.mirror(i)];
            patternScores[0][2][i] = bishopOutpostTable[i];
            patternScores[1][2][i] = bishopOutpostTable[BitOps.mirror(i)];
            pieceSquareEg[0][Piece.PAWN][i] = pawnEgPst[i];
            pieceSquareEg[1][Piece.PAWN][i] = pawnEgPst[BitOps.mirror(i)];
            pieceSquareEg[0][Piece.KNIGHT][i] = knightEgPst[i];
            pieceSquareEg[1][Piece.KNIGHT][i] = knightEgPst[BitOps.mirror(i)];
            pieceSquareEg[0][Piece.BISHOP][i] = bishopEgPst[i];
            pieceSquareEg[1][Piece.BISHOP][i] = bishopEgPst[BitOps.mirror(i)];
            pieceSquareEg[0][Piece.ROOK][i] = rookEgPst[i];
            pieceSquareEg[1][Piece.ROOK][i] = rookEgPst[BitOps.mirror(i)];
            pieceSquareEg[0][Piece.QUEEN][i] = queenEgPst[i];
            pieceSquareEg[1][Piece.QUEEN][i] = queenEgPst[BitOps.mirror(i)];
            pieceSquareEg[0][Piece.KING][i] = kingEgPst[i];
            pieceSquareEg[1][Piece.KING][i] = kingEgPst[BitOps.mirror(i)];
            patternScores[0][1][i] = pawnShieldTable[i];
            patternScores[1][1][i] = pawnShieldTable[BitOps.mirror(i)];
            patternScores[0][3][i] = kingZoneTable[i];
            patternScores[1][3][i] = kingZoneTable[BitOps.mirror(i)];
        }
    }

    /**
     * Initializes the pawn masks used in evaluation.
     */
    public static void initPawnMasks()
    {
        int i;
        int j;

        for (i = 0; i < 64; ++i)
        {
            // Side 0 support fills downward from the neighbour squares and side 1 fills upward, so
            // each side looks toward its own rear for supporting pawns.
            supportMasks[0][i] = Bitboard.sideNeighbours(i);
            supportMasks[0][i] |= Bitboard.fillDown(supportMasks[0][i]);
            supportMasks[1][i] = Bitboard.sideNeighbours(i);
            supportMasks[1][i] |= Bitboard.fillUp(supportMasks[1][i]);
        }

        // Squares ahead of the pawn on its own and adjacent files
        for (i = 0; i < 64; ++i)
        {
            // The reset is needed because the loop below only ORs bits in, and the method may be
            // called more than once.
            passedPawnMasks[0][i] = 0;

            // This scans files k from one left to one right of the pawn, skipping the off-board
            // file on the edge columns. It adds every square on ranks rankOf(i)+1 through 7. For a
            // side 0 pawn on file 3, rank 4, that is files 2 to 4 on ranks 5 to 7: nine squares.
            for (int k = BitOps.fileOf(i) - 1; k <= BitOps.fileOf(i) + 1; ++k)
                if ((BitOps.fileOf(i) != Bitboard.COL_0 || k != -1) && (BitOps.fileOf(i) != Bitboard.COL_7 || k != 8))
                    for (j = BitOps.rankOf(i) + 1; j <= 7; ++j) passedPawnMasks[0][i] |= Bitboard.bitOf(BitOps.squareIndex(k, j));
        }

        for (i = 0; i < 64; ++i)
        {
            passedPawnMasks[1][i] = 0;

            for (int k = BitOps.fileOf(i) - 1; k <= BitOps.fileOf(i) + 1; ++k)
            {
                // Same file window as side 0, but ranks run from rankOf(i)-1 down to 0, because
                // side 1 pawns advance toward rank 0.
                if ((BitOps.fileOf(i) != Bitboard.COL_0 || k != -1) && (BitOps.fileOf(i) != Bitboard.COL_7 || k != 8))
                    for (j = BitOps.rankOf(i) - 1; j >= 0; --j)
                        passedPawnMasks[1][i] |= Bitboard.bitOf(BitOps.squareIndex(k, j));
            }
        }

    }

    /**
     * Evaluates the current position from the side to move's point of view.
     */
    public static int evaluate(ScoreCounters ctx)
    {
        // A side with no king bitboard bits is scored as lost at ±28000 from side 0's view, and
        // the full evaluation is skipped.
        int mateBonus = 0;
        if (Bitboard.popCount(Board.pieces(0, Piece.KING)) == 0) mateBonus = -28000;

        // Checked after side 0, so if both kings are missing this value overwrites the first and
        // the result is +28000 for side 0.
        if (Bitboard.popCount(Board.pieces(1, Piece.KING)) == 0) mateBonus = 28000;

        if (mateBonus != 0)
        {
            // The sign is flipped for side 1 to move, so the result always favours the side to
            // move.
            return Board.sideToMove == 0 ? mateBonus : -mateBonus;
        }
        else
        {
            // The scorers below only add to these counters, so they must be zeroed on every call
            // or the totals from the previous call would carry over.
            ctx.scoreMg[0] = 0;
            ctx.scoreMg[1] = 0;
            ctx.scoreEg[0] = 0;
            ctx.scoreEg[1] = 0;
            ctx.materialMg[0] = 0;
            ctx.materialMg[1] = 0;
            ctx.materialEg[0] = 0;
            ctx.materialEg[1] = 0;
            // Queens weigh 4, rooks 2 and minor pieces 1. The starting set gives 4×2 + 2×4 + 4 + 4
            // = 24, which means pure middlegame.
            int phase = 4 * (Board.pieceCounts[0][Piece.QUEEN] + Board.pieceCounts[1][Piece.QUEEN])
                    + 2 * (Board.pieceCounts[0][Piece.ROOK] + Board.pieceCounts[1][Piece.ROOK])
                    + Board.pieceCounts[0][Piece.BISHOP] + Board.pieceCounts[1][Piece.BISHOP]
                    + Board.pieceCounts[0][Piece.KNIGHT] + Board.pieceCounts[1][Piece.KNIGHT];
            // Extra pieces from promotion could push the phase past 24, which would give the
            // endgame term a negative weight in the blend, so it is capped.
            if (phase > 24) phase = 24;
            // The bonus requires exactly two bishops, so a side with three bishops gets nothing
            // here.
            if (Board.pieceCounts[0][Piece.BISHOP] == 2)
            {
                ctx.scoreMg[0] += 50;
                ctx.scoreEg[0] += 50;
            }

            if (Board.pieceCounts[1][Piece.BISHOP] == 2)
            {
                ctx.scoreMg[1] += 50;
                ctx.scoreEg[1] += 50;
            }

            // The king tables are indexed directly by Board.kingSquares; each side has one king,
            // so no loop is needed.
            ctx.scoreMg[0] += pieceSquareMg[0][Piece.KING][Board.kingSquares[0]];
            ctx.scoreEg[0] += pieceSquareEg[0][Piece.KING][Board.kingSquares[0]];
            ctx.scoreMg[1] += pieceSquareMg[1][Piece.KING][Board.kingSquares[1]];
            ctx.scoreEg[1] += pieceSquareEg[1][Piece.KING][Board.kingSquares[1]];
            // Side 0 gets 5 extra in the second row term only when its king stands on ROW_0.
            int shelterBonus = (Bitboard.bitOf(Board.kingSquares[0]) & Bitboard.ROW_0) != 0L ? 5 : 0;
            // Each row term is popCount of a square mask times its weight, and the masks come only
            // from the king square. The first row gives 15 per neighbour square, the row one push
            // ahead gives 15 per square plus the shelter bonus, and the next row gives 5 per
            // square.
            long shield = Bitboard.sideNeighbours(Board.kingSquares[0]);
            ctx.scoreMg[0] += Bitboard.popCount(shield) * 15;
            // pawnPush with side 0 moves the mask one row in side 0's forward direction. The side
            // 1 block below passes 1 to push the other way.
            shield = Bitboard.pawnPush(shield, 0);
            ctx.scoreMg[0] += Bitboard.popCount(shield) * 15 + shelterBonus;
            shield = Bitboard.pawnPush(shield, 0);
            ctx.scoreMg[0] += Bitboard.popCount(shield) * 5;
            shelterBonus = (Bitboard.bitOf(Board.kingSquares[1]) & Bitboard.ROW_7) != 0L ? 5 : 0;
            shield = Bitboard.sideNeighbours(Board.kingSquares[1]);
            ctx.scoreMg[1] += Bitboard.popCount(shield) * 15;
            shield = Bitboard.pawnPush(shield, 1);
            ctx.scoreMg[1] += Bitboard.popCount(shield) * 15 + shelterBonus;
            shield = Bitboard.pawnPush(shield, 1);
            ctx.scoreMg[1] += Bitboard.popCount(shield) * 5;
            // Each scorer adds material to materialMg/materialEg and everything else to
            // scoreMg/scoreEg for its side. Material is kept apart so it can be scaled by
            // materialPercent.
            scoreKnights(0, ctx);
            scoreKnights(1, ctx);
            scoreBishops(0, ctx);
            scoreBishops(1, ctx);
            scoreRooks(0, ctx);
            scoreRooks(1, ctx);
            scoreQueens(0, ctx);
            scoreQueens(1, ctx);
            scorePawns(0, ctx);
            scorePawns(1, ctx);
            // Each side 1 square list is 63 minus a side 0 list. For example, 61, 52, 44 pairs
            // with 2, 11, 19, so both sides test matching squares.
            penalizeBlockedPieces(0, ctx, 5, 12, 20);
            penalizeBlockedPieces(0, ctx, 2, 11, 19);
            penalizeBlockedPieces(1, ctx, 61, 52, 44);
            penalizeBlockedPieces(1, ctx, 58, 51, 43);
            // The side 1 calls again use 63 minus the side 0 squares: 54, 46, 53, 55 pairs with 9,
            // 17, 10, 8.
            applyPawnChainBonus(0, ctx, 14, 22, 13, 15);
            applyPawnChainBonus(0, ctx, 9, 17, 10, 8);
            applyPawnChainBonus(1, ctx, 54, 46, 53, 55);
            applyPawnChainBonus(1, ctx, 49, 41, 50, 48);
            // Material difference is scaled by materialPercent out of 100 before blending; a value
            // of 100 leaves it unchanged, and integer division truncates toward zero.
            int materialMgDiff = (ctx.materialMg[0] - ctx.materialMg[1]) * RepetitionState.materialPercent / 100;
            int materialEgDiff = (ctx.materialEg[0] - ctx.materialEg[1]) * RepetitionState.materialPercent / 100;
            // Blend middlegame and endgame scores by game phase
            int score = (materialMgDiff + (ctx.scoreMg[0] - ctx.scoreMg[1])) * phase
                    + (24 - phase) * (materialEgDiff + (ctx.scoreEg[0] - ctx.scoreEg[1]));
            // Weight 24 in total: phase 24 uses only middlegame terms and phase 0 only endgame
            // terms. For example, a middlegame difference of 100, an endgame difference of 40 and
            // phase 12 give (1200 + 480) / 24 = 70.
            score /= 24;
            // This applies when side 1 has only its king and side 0 has a queen or rook or at
            // least two bishops. The bonus is 200, plus ten times the kings' proximity, minus five
            // times the lone king's endgame table value.
            if (Board.pieceCounts[1][Piece.QUEEN] + Board.pieceCounts[1][Piece.ROOK] + Board.pieceCounts[1][Piece.BISHOP] + Board.pieceCounts[1][Piece.KNIGHT] + Board.pieceCounts[1][Piece.PAWN] == 0 && (Board.pieceCounts[0][Piece.QUEEN] + Board.pieceCounts[0][Piece.ROOK] > 0 || Board.pieceCounts[0][Piece.BISHOP] > 1))
            {
                mateBonus = DistanceTable.proximity[Board.kingSquares[0]][Board.kingSquares[1]] * 10 + 200
                        + pieceSquareEg[1][Piece.KING][Board.kingSquares[1]] * -5;
                score += mateBonus;
            }

            // The mirror case for side 1. When it applies, side 0 has no pieces, so the condition
            // above failed and mateBonus is still 0; only the three other terms are subtracted.
            if (Board.pieceCounts[0][Piece.QUEEN] + Board.pieceCounts[0][Piece.ROOK] + Board.pieceCounts[0][Piece.BISHOP] + Board.pieceCounts[0][Piece.KNIGHT] + Board.pieceCounts[0][Piece.PAWN] == 0 && (Board.pieceCounts[1][Piece.QUEEN] + Board.pieceCounts[1][Piece.ROOK] > 0 || Board.pieceCounts[1][Piece.BISHOP] > 1))
                score -= mateBonus + 200 + DistanceTable.proximity[Board.kingSquares[0]][Board.kingSquares[1]] * 10
                        + pieceSquareEg[0][Piece.KING][Board.kingSquares[0]] * -5;

            // Positive scores use side 0's scale factor and negative scores use side 1's. A zero
            // score falls through both and keeps scale 64, so it stays zero.
            int scale = score > 0 ? getScaleFactor(0, 1) : 64;
            // The factor is out of 64. For example, a score of 300 with factor 32 becomes 150, and
            // factor 0 turns any lead into 0.
            score = score * (score < 0 ? getScaleFactor(1, 0) : scale) / 64;
            // The noise comes from the position hash, so the same position always gets the same
            // offset, and a noiseRange of 0 turns it off.
            if (RepetitionState.noiseRange != 0) score += (int) (Board.hash & RepetitionState.noiseMask) % RepetitionState.noiseRange;

            // The score is computed from side 0's view throughout and negated only here for side 1
            // to move.
            return Board.sideToMove == 0 ? score : -score;
        }
    }

    /**
     * Penalizes a bishop on its home square when the pawn in front of it
     * cannot advance because its next square is occupied.
     */
    public static void penalizeBlockedPieces(int side, ScoreCounters ctx, int bishopSquare, int pawnSquare, int blockSquare)
    {
        // All three conditions must hold: own bishop on bishopSquare, own pawn on pawnSquare and
        // any piece on blockSquare. The penalty is middlegame only.
        if (Board.hasPiece(side, Piece.BISHOP, bishopSquare) && Board.hasPiece(side, Piece.PAWN, pawnSquare)
                && (Board.occupied() & Bitboard.bitOf(blockSquare)) != 0)
            ctx.scoreMg[side] -= 50;
    }

    /**
     * Scores a fianchetto-like pawn pattern: a bonus when a bishop backs it,
     * a penalty otherwise.
     */
    public static void applyPawnChainBonus(int side, ScoreCounters ctx, int bishopSquare, int pawnSquare, int leftSupport, int rightSupport)
    {
        // The else pairs with the inner if, so the -5 applies only when the pawn pattern exists
        // but the bishop is absent; without the pattern nothing changes. Adding braces carelessly
        // would change which if the else binds to.
        if (Board.hasPiece(side, Piece.PAWN, pawnSquare) && (Board.hasPiece(side, Piece.PAWN, leftSupport) || Board.hasPiece(side, Piece.PAWN, rightSupport)))
            if (Board.hasPiece(side, Piece.BISHOP, bishopSquare))
                ctx.scoreMg[side] += 15;
            else
                ctx.scoreMg[side] -= 5;
    }

    /**
     * Scores knights, including material, PST, proximity and mobility.
     */
    public static void scoreKnights(int side, ScoreCounters ctx)
    {
        long pieces;
        // Each pass takes the lowest set bit as the knight's square, and pieces &= pieces - 1
        // clears that bit, so each knight is visited once.
        for (pieces = Board.pieceBitboards[side][Piece.KNIGHT]; pieces != 0L; pieces &= pieces - 1L)
        {
            int index = Bitboard.lowestBitIndex(pieces);
            ctx.materialMg[side] += 313;
            ctx.materialEg[side] += 301;
            ctx.scoreMg[side] += pieceSquareMg[side][Piece.KNIGHT][index];
            ctx.scoreEg[side] += pieceSquareEg[side][Piece.KNIGHT][index];
            ctx.scoreMg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * knightMgWeight;
            ctx.scoreEg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * knightEgWeight;
            // index is reused for the mobility count: knight targets not held by its own side, so
            // squares with enemy pieces count. The result is at most 8.
            index = Bitboard.popCount(
                    Bitboard.knightAttacksAt(index) & ~Board.occupiedBy(side));
            ctx.scoreMg[side] += knightMgMobility[index];
            ctx.scoreEg[side] += knightEgMobility[index];
        }

    }

    /**
     * Scores bishops, including material, PST, proximity and mobility.
     */
    public static void scoreBishops(int side, ScoreCounters ctx)
    {
        long pieces;
        for (pieces = Board.pieceBitboards[side][Piece.BISHOP]; pieces != 0L; pieces &= pieces - 1L)
        {
            int index = Bitboard.lowestBitIndex(pieces);
            ctx.materialMg[side] += 328;
            ctx.materialEg[side] += 301;
            ctx.scoreMg[side] += pieceSquareMg[side][Piece.BISHOP][index];
            ctx.scoreEg[side] += pieceSquareEg[side][Piece.BISHOP][index];
            ctx.scoreMg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * bishopMgWeight;
            ctx.scoreEg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * bishopEgWeight;
            // Sliding attacks are cut at the first blocker of either colour using the full
            // occupancy, and then own squares are removed, so a capture square counts but squares
            // beyond it do not.
            index = Bitboard.popCount(
                    Bitboard.bishopAttacks(Board.occupied(), index) & ~Board.occupiedBy(side));
            ctx.scoreMg[side] += bishopMgMobility[index];
            ctx.scoreEg[side] += bishopEgMobility[index];
        }

    }

    /**
     * Scores rooks, including material, PST, proximity, open file bonuses and mobility.
     */
    public static void scoreRooks(int side, ScoreCounters ctx)
    {
        long pieces;
        for (pieces = Board.pieceBitboards[side][Piece.ROOK]; pieces != 0L; pieces &= pieces - 1L)
        {
            int index = Bitboard.lowestBitIndex(pieces);
            ctx.materialMg[side] += 486;
            ctx.materialEg[side] += 533;
            ctx.scoreMg[side] += pieceSquareMg[side][Piece.ROOK][index];
            ctx.scoreEg[side] += pieceSquareEg[side][Piece.ROOK][index];
            ctx.scoreMg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * rookMgWeight;
            ctx.scoreEg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * rookEgWeight;
            // The mask covers the rook's whole file above and below it and is used only to look
            // for pawns.
            long fileMask = Bitboard.fillUp(Bitboard.bitOf(index))
                    | Bitboard.fillDown(Bitboard.bitOf(index));
            // With no own pawn on the file, the rook gets +12 if there are no enemy pawns either,
            // otherwise +6, in both phases.
            if ((Board.pieces(side, Piece.PAWN) & fileMask) == 0L)
            {
                if ((fileMask & Board.pieces(side ^ 1, Piece.PAWN)) == 0L)
                {
                    ctx.scoreMg[side] += 12;
                    ctx.scoreEg[side] += 12;
                }
                else
                {
                    ctx.scoreMg[side] += 6;
                    ctx.scoreEg[side] += 6;
                }
            }

            // Computed like bishop mobility. At most 14 squares are reachable, which matches the
            // 15 entries in the rook mobility tables.
            index = Bitboard.popCount(
                    Bitboard.rookAttacks(Board.occupied(), index) & ~Board.occupiedBy(side));
            ctx.scoreMg[side] += rookMgMobility[index];
            ctx.scoreEg[side] += rookEgMobility[index];
        }

    }

    /**
     * Scores queens, including material, PST and proximity.
     */
    public static void scoreQueens(int side, ScoreCounters ctx)
    {
        long pieces;
        // Queens add material, square and proximity terms only; no mobility is counted here.
        for (pieces = Board.pieceBitboards[side][Piece.QUEEN]; pieces != 0L; pieces &= pieces - 1L)
        {
            int index = Bitboard.lowestBitIndex(pieces);
            ctx.materialMg[side] += 985;
            ctx.materialEg[side] += 998;
            ctx.scoreMg[side] += pieceSquareMg[side][Piece.QUEEN][index];
            ctx.scoreEg[side] += pieceSquareEg[side][Piece.QUEEN][index];
            ctx.scoreMg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * queenMgWeight;
            ctx.scoreEg[side] += DistanceTable.proximity[index][Board.kingSquares[side ^ 1]] * queenEgWeight;
        }

    }

    /**
     * Scores pawns including structure, PST, and material balances.
     */
    public static void scorePawns(int side, ScoreCounters ctx)
    {
        long pieces;
        // The loop clears the lowest bit each pass, as in the other scorers, and adds 74/92
        // material per pawn.
        for (pieces = Board.pieceBitboards[side][Piece.PAWN]; pieces != 0L; pieces &= pieces - 1L)
        {
            int index = Bitboard.lowestBitIndex(pieces);
            ctx.materialMg[side] += 74;
            ctx.materialEg[side] += 92;
            ctx.scoreMg[side] += pieceSquareMg[side][Piece.PAWN][index];
            ctx.scoreEg[side] += pieceSquareEg[side][Piece.PAWN][index];
            // Passed pawn
            if ((passedPawnMasks[side][index] & Board.pieces(side ^ 1, Piece.PAWN)) == 0L)
            {
                // Rank comes from BitOps.rankOf, and passedPawnMg/Eg hold side-specific rows. For
                // example, a side 0 pawn on rank 5 with no enemy pawn in its mask gains 106 in the
                // middlegame and 138 in the endgame.
                ctx.scoreMg[side] += passedPawnMg[side][BitOps.rankOf(index)];
                ctx.scoreEg[side] += passedPawnEg[side][BitOps.rankOf(index)];
            }

            // Any own pawn on a side-neighbour square earns the patternScores slot 0 value in the
            // middlegame and the slot 1 value in the endgame, both taken at this pawn's square.
            if ((Bitboard.sideNeighbours(index)
                    & Board.pieces(side, Piece.PAWN)) != 0L)
            {
                ctx.scoreMg[side] += patternScores[side][0][index];
                ctx.scoreEg[side] += patternScores[side][1][index];
            }

            // No own pawn beside or behind on adjacent files
            if ((supportMasks[side][index] & Board.pieces(side,
                    Piece.PAWN)) == 0L)
            {
                // This fires when supportMasks finds no own pawn; the endgame penalty is twice the
                // middlegame one.
                ctx.scoreMg[side] -= 10;
                ctx.scoreEg[side] -= 20;
            }

            // Own pawn in front on the same file
            if ((Bitboard.frontSpan(Bitboard.bitOf(index), side) & Board.pieces(side,
                    Piece.PAWN)) != 0L)
            {
                // This fires when frontSpan from this pawn holds an own pawn; the endgame penalty
                // is again twice the middlegame one.
                ctx.scoreMg[side] -= 12;
                ctx.scoreEg[side] -= 24;
            }
        }

    }

    /**
     * Returns a scale factor out of 64 for the given side's advantage,
     * lowered for known drawish material combinations without pawns.
     */
    public static int getScaleFactor(int side, int other)
    {
        // Any own pawn keeps the full factor of 64; every reduction below applies only to pawnless
        // material.
        if (Board.pieceCounts[side][Piece.PAWN] != 0)
        {
            return 64;
        }
        else
        {
            // No queen or rook and exactly one minor piece gives 0, which wipes out this side's
            // lead. A bare king has zero minor pieces, so it falls through to 64.
            if (Board.pieceCounts[side][Piece.QUEEN] + Board.pieceCounts[side][Piece.ROOK] == 0 && Board.pieceCounts[side][Piece.BISHOP] + Board.pieceCounts[side][Piece.KNIGHT] == 1)
                return 0;

            // A lone rook against exactly one minor piece, with no queen or rook on the other
            // side, halves the lead. The other side's pawns are not checked.
            if (Board.pieceCounts[side][Piece.QUEEN] == 0 && Board.pieceCounts[side][Piece.ROOK] == 1
                    && Board.pieceCounts[side][Piece.BISHOP] + Board.pieceCounts[side][Piece.KNIGHT] == 0
                    && Board.pieceCounts[other][Piece.QUEEN] == 0 && Board.pieceCounts[other][Piece.ROOK] == 0
                    && Board.pieceCounts[other][Piece.BISHOP] + Board.pieceCounts[other][Piece.KNIGHT] == 1)
                return 32;

            // Rook and one minor piece against a lone rook halves the lead.
            if (Board.pieceCounts[side][Piece.QUEEN] == 0 && Board.pieceCounts[side][Piece.ROOK] == 1
                    && Board.pieceCounts[side][Piece.BISHOP] + Board.pieceCounts[side][Piece.KNIGHT] == 1
                    && Board.pieceCounts[other][Piece.QUEEN] == 0 && Board.pieceCounts[other][Piece.ROOK] == 1
                    && Board.pieceCounts[other][Piece.BISHOP] + Board.pieceCounts[other][Piece.KNIGHT] == 0)
                return 32;

            // Queen and one minor piece against a lone queen halves the lead.
            if (Board.pieceCounts[side][Piece.QUEEN] == 1 && Board.pieceCounts[side][Piece.ROOK] == 0
                    && Board.pieceCounts[side][Piece.BISHOP] + Board.pieceCounts[side][Piece.KNIGHT] == 1
                    && Board.pieceCounts[other][Piece.QUEEN] == 1 && Board.pieceCounts[other][Piece.ROOK] == 0
                    && Board.pieceCounts[other][Piece.BISHOP] + Board.pieceCounts[other][Piece.KNIGHT] == 0)
                return 32;

            // Any other pawnless combination keeps the full factor.
            return 64;
        }
    }
}
