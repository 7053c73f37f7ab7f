/*
 * Packs chess moves into ints, reads them back, and converts coordinate text such as "e7e8n" into
 * those ints and back into text. Move kinds and castling-right bits are plain int constants.
 * parseMove, isTactical, isInvalidMove and the scoring methods read the shared static Board state,
 * so they describe a move only against the current position, before that move is played.
 * orderingScore and captureScore turn a move into a sort key for MoveList: captures and promotions
 * get keys near 2^30, and quiet moves take their history score.
 */
package com.galvofen.chess.online.game.engine.book;

public class Move {
    /**
     * Move kinds are stored from bit 12 up; kinds 4 to 7 are the promotions, so bit 14 of an
     * encoded move is set exactly for them.
     */
    public static int normalMove = 0;
    public static int castleMove = 1;
    public static int enPassantMove = 2;
    public static int doublePawnMove = 3;
    public static int knightPromotion = 4;
    public static int bishopPromotion = 5;
    public static int rookPromotion = 6;
    public static int queenPromotion = 7;
    // Castling rights kept when a piece moves from or to each square
    public static int[] castlingMask = {13, 15, 15, 15, 12, 15, 15, 14, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15,
            15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15,
            15, 15, 15, 15, 15, 15, 7, 15, 15, 15, 3, 15, 15, 11};
    /**
     * Castling rights are these four bits ORed together, with 15 meaning all four; a castlingMask
     * entry keeps only the bits it lists, e.g. index 4 holds 12, dropping whiteKingSideCastle and
     * whiteQueenSideCastle, and index 63 holds 11, dropping only blackKingSideCastle.
     */
    public static int whiteKingSideCastle = 1;
    public static int whiteQueenSideCastle = 2;
    public static int blackKingSideCastle = 4;
    public static int blackQueenSideCastle = 8;

    // From square in bits 0-5, to square in bits 6-11, move type from bit 12 up
    public static int encodeMove(int fromSquare, int toSquare, int moveType) {
        // Example: encodeMove(12, 28, 3) gives 12 | 1792 | 12288 = 14092; squares must lie in
        // 0..63 or they spill into the next field.
        return fromSquare | (toSquare << 6) | (moveType << 12);
    }

    /**
     * Reads a file letter then a rank digit for each square, and a fifth character only for
     * promotions; returns 0 for a wrong length or an off-board coordinate. The kind comes from the
     * piece now on the from square, so the position must be the one the move is played from.
     */
    public static int parseMove(String move) {
        int moveLength = move.length();
        if ((moveLength < 4) || (moveLength > 5)) {
            return 0;
        }
        int fromY = move.charAt(1) - '1';
        int fromX = move.charAt(0) - 'a';
        int toY = move.charAt(3) - '1';
        int toX = move.charAt(2) - 'a';
        int fromSquare = BitOps.squareIndex(fromX, fromY);
        int toSquare = BitOps.squareIndex(toX, toY);
        if ((fromX < 0) || (fromX > 7) || (fromY < 0) || (fromY > 7) || (toX < 0) || (toX > 7) || (toY < 0) || (toY > 7)) {
            return 0;
        }
        int moveType = normalMove;
        // A king moving two files from its home square 4 or 60 is read as castling; any other king
        // move stays normal.
        if (Board.pieceTypeAt(fromSquare) == Piece.KING) {
            if ((fromSquare == 4) && (toSquare == 6)) {
                moveType = castleMove;
            }
            if ((fromSquare == 4) && (toSquare == 2)) {
                moveType = castleMove;
            }
            if ((fromSquare == 60) && (toSquare == 62)) {
                moveType = castleMove;
            }
            if ((fromSquare == 60) && (toSquare == 58)) {
                moveType = castleMove;
            }
        }
        // Later checks overwrite earlier ones: double step, then en passant, then promotion on the
        // first or last row.
        if (Board.pieceTypeAt(fromSquare) == Piece.PAWN) {
            if ((toSquare - fromSquare == 16) || ((fromSquare - toSquare == 16))) {
                moveType = doublePawnMove;
            }
            if (toSquare == Board.enPassantSquare) {
                moveType = enPassantMove;
            }
            if (((Bitboard.bitOf(toSquare) & Bitboard.ROW_0) != 0L) || ((Bitboard.bitOf(toSquare) & Bitboard.ROW_7) != 0L)) {
                moveType = queenPromotion;
                // A missing or unrecognised letter, 'q' included, leaves the queen promotion.
                if (moveLength > 4) {
                    if (move.charAt(4) == 'n') {
                        moveType = knightPromotion;
                    }
                    if (move.charAt(4) == 'b') {
                        moveType = bishopPromotion;
                    }
                    if (move.charAt(4) == 'r') {
                        moveType = rookPromotion;
                    }
                }
            }
        }
        return encodeMove(fromSquare, toSquare, moveType);
    }

    /**
     * True for anything that changes material: an occupied target square, any of the four
     * promotions, or en passant, whose target square is empty.
     */
    public static boolean isTactical(int move) {
        if (Board.pieceTypeAt(getToSquare(move)) != Piece.NONE) {
            return true;
        }
        int type = getMoveType(move);
        if ((type == bishopPromotion) || (type == knightPromotion) || (type == rookPromotion) || (type == queenPromotion)) {
            return true;
        }
        return type == enPassantMove;
    }

    /**
     * Checks ownership only: the from square must hold a piece of the side to move, and the to
     * square must not hold one of its own pieces; whether the piece can reach the target is not
     * tested.
     */
    public static boolean isInvalidMove(int move) {
        int color = Board.sideToMove;
        int fromSquare = getFromSquare(move);
        int toSquare = getToSquare(move);
        int fromType = Board.pieceTypeAt(fromSquare);
        if (fromType == Piece.NONE) {
            return true;
        }
        if (Board.colorAt(fromSquare) != color) {
            return true;
        }
        return Board.colorAt(toSquare) == color;
    }

    // Captures and promotions are ranked above the history scores of quiet moves
    public static int orderingScore(int move) {
        int fromSquare = getFromSquare(move);
        int toSquare = getToSquare(move);
        // Castling and double steps never land on a piece, so only normal moves reach the capture
        // scoring in this branch.
        if ((getMoveType(move) == normalMove) || (getMoveType(move) == castleMove) || (getMoveType(move) == doublePawnMove)) {
            if (Board.pieceTypeAt(toSquare) != Piece.NONE) {
                if (isDefendedPawnCapture(fromSquare, toSquare)) {
                    // A defended pawn taken by a bigger piece is shifted down by maxHistory
                    // instead of up by about 2^30.
                    return -HistoryTable.maxHistory + Board.pieceTypeAt(toSquare) * 10 - Board.pieceTypeAt(fromSquare);
                }
                // 1073741823 is 2^30 - 1; each step of victim type adds 10 and each step of
                // attacker type subtracts 1, so the victim weighs ten times the attacker.
                return Board.pieceTypeAt(toSquare) * 10 + 1073741823 - Board.pieceTypeAt(fromSquare);
            }
            return HistoryTable.scoreOf(move);
        }
        // Promotions and en passant sit 100 above the capture base, each adding ten times a piece
        // type.
        if (getMoveType(move) == queenPromotion) {
            return Piece.QUEEN * 10 + 1073741923;
        }
        if (getMoveType(move) == knightPromotion) {
            return Piece.ROOK * 10 + 1073741923;
        }
        if (getMoveType(move) == rookPromotion) {
            return Piece.BISHOP * 10 + 1073741923;
        }
        if (getMoveType(move) == bishopPromotion) {
            return Piece.KNIGHT * 10 + 1073741923;
        }
        if (getMoveType(move) == enPassantMove) {
            return Piece.PAWN * 10 + 1073741923;
        }
        return 0;
    }

    /**
     * Gives the same keys as orderingScore without the defended-pawn penalty, so every capture
     * keeps the high base.
     */
    public static int captureScore(int move) {
        int fromSquare = getFromSquare(move);
        int toSquare = getToSquare(move);
        if ((getMoveType(move) == normalMove) || (getMoveType(move) == castleMove) || (getMoveType(move) == doublePawnMove)) {
            if (Board.pieceTypeAt(toSquare) != Piece.NONE) {
                return Board.pieceTypeAt(toSquare) * 10 + 1073741823 - Board.pieceTypeAt(fromSquare);
            }
            return HistoryTable.scoreOf(move);
        }
        if (getMoveType(move) == queenPromotion) {
            return Piece.QUEEN * 10 + 1073741923;
        }
        if (getMoveType(move) == knightPromotion) {
            return Piece.ROOK * 10 + 1073741923;
        }
        if (getMoveType(move) == rookPromotion) {
            return Piece.BISHOP * 10 + 1073741923;
        }
        if (getMoveType(move) == bishopPromotion) {
            return Piece.KNIGHT * 10 + 1073741923;
        }
        if (getMoveType(move) == enPassantMove) {
            return Piece.PAWN * 10 + 1073741923;
        }
        return 0;
    }

    // True when a piece bigger than a pawn takes a pawn that the opponent's pawns defend
    public static boolean isDefendedPawnCapture(int fromSquare, int toSquare) {
        int fromType = Board.pieceTypeAt(fromSquare);
        int toType = Board.pieceTypeAt(toSquare);

        // The defended squares are found by projecting the opponent's pawn captures from all their
        // pawns and testing the target square's bit.
        return (toType == Piece.PAWN) && ((Bitboard.pawnCaptures(Board.pieces(Board.sideToMove ^ 1, Piece.PAWN), Board.sideToMove ^ 1) & Bitboard.bitOf(toSquare)) != 0L) && (fromType > Piece.PAWN);
    }

    /**
     * Builds the from and to square names plus a promotion letter, the form parseMove reads;
     * castling and en passant add nothing.
     */
    public static String toNotation(int move) {
        int fromSquare = getFromSquare(move);
        int toSquare = getToSquare(move);
        String str = BitOps.squareNames[fromSquare] + BitOps.squareNames[toSquare];
        if (getMoveType(move) == knightPromotion) {
            str = str + "n";
        }
        if (getMoveType(move) == bishopPromotion) {
            str = str + "b";
        }
        if (getMoveType(move) == rookPromotion) {
            str = str + "r";
        }
        if (getMoveType(move) == queenPromotion) {
            str = str + "q";
        }
        return str;
    }

    /**
     * Writes only the two square names, with no promotion letter, then a newline or a separating
     * space.
     */
    public static void print(int move, boolean newline) {
        int fromSquare = getFromSquare(move);
        int toSquare = getToSquare(move);

        System.out.print(BitOps.squareNames[fromSquare]);
        System.out.print(BitOps.squareNames[toSquare]);
        if (newline) {
            System.out.println();
        } else {
            System.out.print(" ");
        }
    }

    public static int getMoveType(int move) {
        // No mask is needed because the kind is the highest field.
        return move >> 12;
    }

    public static int getFromSquare(int move) {
        return move & 0x3F;
    }

    public static int getToSquare(int move) {
        return move >> 6 & 0x3F;
    }

    public static int getPromotionPiece(int move) {
        // Maps promotion kinds 4 to 7 onto 1 to 4; the result has no meaning for other kinds.
        return (move >> 12) - 3;
    }

    public static int getPromotionBit(int move) {
        // Nonzero exactly for kinds 4 to 7, whose binary forms all have their third bit set.
        return move & 0x4000;
    }
}
