/*
 * Holds one chess position in static fields shared by every caller, as both a square-by-square
 * array and per-color, per-type bitboards, kept in step by placePiece, removePiece, movePiece and
 * promote. setPosition builds a position from a FEN string. After that, makeMove and unmakeMove
 * change it in strict last-in-first-out pairs, each saving or restoring its state through
 * UndoStack at the given ply. The Zobrist hash is XOR-updated on every change in makeMove and
 * restored from the stack on undo. keyHistory keeps the hash before each move so isDraw can spot
 * repetitions.
 */
package com.galvofen.chess.online.game.engine.book;

public class Board {
	/**
	 * Indexed [color][type], with color 0 for white and 1 for black as setPosition assigns them;
	 * Piece.NONE is one past the last piece type, so it sizes the second dimension.
	 */
	public static long[][]  pieceBitboards = new long [2][Piece.NONE];
	/**
	 * Per color and type piece totals; movePiece leaves them alone because a move only changes a
	 * square, while captures, promotions and placement adjust them.
	 */
	public static int [][] pieceCounts = new int [2][Piece.NONE];
	/**
	 * King square per color, 64 while no king has been placed.
	 */
	public static int [] kingSquares = new int [2];
	/**
	 * Hash before each move or null move, indexed by plyCount, so keyHistory[plyCount - i] is the
	 * position i plies ago.
	 */
	public static long [] keyHistory = new long[2048];
	/**
	 * Encoded piece per square, Piece.EMPTY where empty; a square is rank * 8 + file with a1 as 0,
	 * so g1 is 6 and e4 is 28.
	 */
	public static int  [] squares = new int[64];
	public static int castlingRights;   
	public static  int sideToMove;         
	/**
	 * 64 means there is no en passant square.
	 */
	public static int enPassantSquare;   
	public static int halfmoveClock;   
	/**
	 * Moves made since setPosition; each value is also that move's slot in keyHistory.
	 */
	public static int plyCount;    
	/**
	 * Zobrist key of the whole position, set in full by setPosition and then changed only by XOR.
	 */
	public static long hash;         
	
	
    public static long pieces(int color, int pieceType) {
        return pieceBitboards[color][pieceType];
    }

    public static long occupiedBy(int color) {
        return pieces(color, Piece.PAWN) | pieces(color, Piece.KNIGHT) | pieces(color, Piece.BISHOP) |
               pieces(color, Piece.ROOK) | pieces(color, Piece.QUEEN)  | pieces(color, Piece.KING);
    }

    public static long occupied() {
        return occupiedBy(0) | occupiedBy(1);
    }

    public static long emptySquares() {
        return ~occupied();
    }

    public static long diagonalSliders(int color) {
        return pieces(color, Piece.BISHOP) | pieces(color, Piece.QUEEN);
    }

    public static long orthogonalSliders(int color) {
        return pieces(color, Piece.ROOK) | pieces(color, Piece.QUEEN);
    }

    /**
     * Answers whether any piece of byColor attacks square, returning 1 or 0 rather than a count.
     * Each test looks outward from the target: a byColor pawn attacks square exactly where a pawn
     * of the other color on square would attack, and sliders are found by casting bishop and rook
     * rays from square through the full occupancy.
     */
    public static int attackersOf(int square, int byColor) {
        if ((pieces(byColor, Piece.PAWN) & Bitboard.pawnAttacksAt(byColor ^ 1, square)) != 0L)
            return 1;
        if ((pieces(byColor, Piece.KNIGHT) & Bitboard.knightAttacksAt(square)) != 0L)
            return 1;
        if ((pieces(byColor, Piece.KING) & Bitboard.kingAttacksAt(square)) != 0L)
            return 1;
        if ((diagonalSliders(byColor) & Bitboard.bishopAttacks(occupied(), square)) != 0L)
            return 1;
        if ((Bitboard.rookAttacks(occupied(), square) & orthogonalSliders(byColor)) != 0L)
            return 1;
        return 0;
    }

    /**
     * True when the king of the side to move is attacked.
     */
    public static boolean inCheck() {
        return attackersOf(kingSquares[sideToMove], sideToMove ^ 1) != 0;
    }

    /**
     * Nonzero when the side that just moved left its own king attacked; makeMove flips sideToMove,
     * so callers use this right after makeMove to reject an illegal pseudo-legal move.
     */
    public static int opponentInCheck() {
        return attackersOf(kingSquares[sideToMove ^ 1], sideToMove);
    }

    public static int pieceTypeAt(int square) {
        return Piece.typeOf(squares[square]);
    }

    public static boolean hasPiece(int color, int pieceType, int square) {
        return squares[square] == Piece.encode(color, pieceType);
    }

    /**
     * Returns 0 or 1 for a piece's color and 2 for an empty square.
     */
    public static int colorAt(int square) {
        if (pieceTypeAt(square) == Piece.NONE)
            return 2;
        return Piece.colorOf(squares[square]);
    }

    /**
     * Resets to an empty board with no side to move (2), no castling, no en passant (64) and no
     * kings (64); setPosition relies on this before it places pieces.
     */
    public static void init() {
        sideToMove = 2;
        plyCount = 0;
        halfmoveClock = 0;
        castlingRights = 0;
        hash = 0;
        enPassantSquare = 64;
        kingSquares[0] = 64;
        kingSquares[1] = 64;

        for (int square = 0; square < 64; square++) {
            squares[square] = Piece.EMPTY;
        }

        for (int color = 0; color < 2; color++) {
            for (int type = Piece.PAWN; type < Piece.NONE; type++) {
                pieceCounts[color][type] = 0;
                pieceBitboards[color][type] = 0;
            }
        }
    }

    /**
     * The XOR sets the square's bit only when it was clear, so callers place onto empty squares;
     * removePiece clears the bit the same way and needs the piece to be there.
     */
    public static void placePiece(int color, int type, int square) {
        squares[square] = Piece.encode(color, type);
        pieceBitboards[color][type] ^= Bitboard.bitOf(square);
        pieceCounts[color][type]++;
    }

    public static void removePiece(int color, int type, int square) {
        squares[square] = Piece.EMPTY;
        pieceBitboards[color][type] ^= Bitboard.bitOf(square);
        pieceCounts[color][type]--;
    }

    /**
     * Moves the bit and the count from fromType to toType on one square; unmakeMove calls it the
     * other way round to turn a promoted piece back into a pawn.
     */
    public static void promote(int fromType, int toType, int color, int square) {
        squares[square] = Piece.encode(color, toType);
        pieceBitboards[color][fromType] ^= Bitboard.bitOf(square);
        pieceBitboards[color][toType] ^= Bitboard.bitOf(square);
        pieceCounts[color][toType]++;
        pieceCounts[color][fromType]--;
    }

    /**
     * The hash still holds the old en passant file's key, so that key is XORed out before the
     * square is reset.
     */
    public static void clearEnPassant() {
        if (enPassantSquare != 64) {
            hash ^= ZobristTable.enPassantKeys[BitOps.fileOf(enPassantSquare)];
            enPassantSquare = 64;
        }
    }

    /**
     * Only squares and this type's bitboard change; counts, king square and hash are left to the
     * caller.
     */
    public static void movePiece(int color, int type, int from, int to) {
        squares[from] = Piece.EMPTY;
        squares[to] = Piece.encode(color, type);
        pieceBitboards[color][type] ^= Bitboard.maskOfTwo(from, to);
    }

    /**
     * Each character goes to the piece field until 64 squares are filled, and every later
     * character is read against the remaining fields, where unmatched characters such as digits
     * and '-' fall through.
     */
    public static void setPosition(String fen) {
        init();
        int strLen = fen.length();
        int currentSquare = 0;

        for (int i = 0; i < strLen; i++) {
            char fenChar = fen.charAt(i);
            // FEN lists rank 8 first, so each scan position goes through BitOps.mirror; '/' is
            // skipped because digits and pieces alone advance the 64 scan positions.
            if (currentSquare < 64) {
                switch (fenChar) {
                    case 'P': placePiece(0, Piece.PAWN, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'N': placePiece(0, Piece.KNIGHT, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'B': placePiece(0, Piece.BISHOP, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'R': placePiece(0, Piece.ROOK, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'Q': placePiece(0, Piece.QUEEN,  BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'K': placePiece(0, Piece.KING, BitOps.mirror(currentSquare)); kingSquares[0] = BitOps.mirror(currentSquare); currentSquare++; break;
                    case 'p': placePiece(1, Piece.PAWN, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'n': placePiece(1, Piece.KNIGHT, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'b': placePiece(1, Piece.BISHOP, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'r': placePiece(1, Piece.ROOK, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'q': placePiece(1, Piece.QUEEN, BitOps.mirror(currentSquare)); currentSquare++; break;
                    case 'k': placePiece(1, Piece.KING, BitOps.mirror(currentSquare)); kingSquares[1] = BitOps.mirror(currentSquare); currentSquare++; break;
                    case '/': break;
                    case '1': currentSquare++; break;
                    case '2': currentSquare += 2; break;
                    case '3': currentSquare += 3; break;
                    case '4': currentSquare += 4; break;
                    case '5': currentSquare += 5; break;
                    case '6': currentSquare += 6; break;
                    case '7': currentSquare += 7; break;
                    case '8': currentSquare += 8; break;
                }
            } else {
                // en passant targets: rank 3 squares are 16..23, rank 6 squares are 40..47
                switch (fenChar) {
                    case 'w': sideToMove = 0; break;
                    // After the board, 'b' is either black to move or the b file of an en passant
                    // square, told apart by the next character: b3 gives 17 and b6 gives 41.
                    case 'b':
                        if (fen.charAt(i + 1) == '3') {
                            enPassantSquare = 17;
                        } else if (fen.charAt(i + 1) == '6') {
                            enPassantSquare = 41;
                        } else {
                            sideToMove = 1;
                        }
                        break;
                    // Castling letters are read only after the board, where they can no longer
                    // mean pieces.
                    case 'K': castlingRights |= Move.whiteKingSideCastle; break;
                    case 'Q': castlingRights |= Move.whiteQueenSideCastle; break;
                    case 'k': castlingRights |= Move.blackKingSideCastle; break;
                    case 'q': castlingRights |= Move.blackQueenSideCastle; break;
                    // Any en passant digit other than 3 is taken as rank 6.
                    case 'a':
                        if (fen.charAt(i + 1) == '3') enPassantSquare = 16;
                        else enPassantSquare = 40;
                        break;
                    case 'c':
                        if (fen.charAt(i + 1) == '3') enPassantSquare = 18;
                        else enPassantSquare = 42;
                        break;
                    case 'd':
                        if (fen.charAt(i + 1) == '3') enPassantSquare = 19;
                        else enPassantSquare = 43;
                        break;
                    case 'e':
                        if (fen.charAt(i + 1) == '3') enPassantSquare = 20;
                        else enPassantSquare = 44;
                        break;
                    case 'f':
                        if (fen.charAt(i + 1) == '3') enPassantSquare = 21;
                        else enPassantSquare = 45;
                        break;
                    case 'g':
                        if (fen.charAt(i + 1) == '3') enPassantSquare = 22;
                        else enPassantSquare = 46;
                        break;
                    case 'h':
                        if (fen.charAt(i + 1) == '3') enPassantSquare = 23;
                        else enPassantSquare = 47;
                        break;
                }
            }
        }
        // The halfmove clock is the fifth space-separated field, so "... w - - 12 40" gives 12;
        // shorter strings leave it at 0.
        String[] fields = fen.trim().split(" +");
        if (fields.length > 4) halfmoveClock = Integer.parseInt(fields[4]);
        // Like makeMove, keep the en passant square only when a pawn can capture there.
        if (enPassantSquare != 64 && (Bitboard.pawnAttacksAt(sideToMove ^ 1, enPassantSquare) & pieces(sideToMove, Piece.PAWN)) == 0L)
            enPassantSquare = 64;
        // Computed once from scratch, after side, castling and en passant are final.
        hash = ZobristTable.computeHash();
    }

    /**
     * Applies move for the side to move without checking legality. It first records what cannot be
     * recomputed (captured type, castling, halfmove clock, en passant, hash) in UndoStack at ply,
     * so the matching unmakeMove(move, ply) must come before that slot is reused.
     */
    public static void makeMove(int move, int ply) {
    	int  side = sideToMove;
    	int  from = Move.getFromSquare(move);
    	int  to  = Move.getToSquare(move);
    	int movingPieceType = pieceTypeAt(from);
    	// Read before anything moves; for en passant the target is empty, so this is Piece.NONE
    	// and the captured pawn is handled below.
    	int capturedPieceType = pieceTypeAt(to);
    	int moveType = Move.getMoveType(move);

        UndoStack.moves[ply] = move;
        UndoStack.captured[ply] = capturedPieceType;
        UndoStack.castling[ply] = castlingRights;
        UndoStack.halfmove[ply] = halfmoveClock;
        UndoStack.enPassant[ply] = enPassantSquare;
        UndoStack.hashes[ply] = hash;

        // The pre-move hash is what isDraw later compares against.
        keyHistory[plyCount++] = hash;

        // The captured piece comes off first, so its bitboard and count drop before the mover
        // lands on to.
        if (capturedPieceType != Piece.NONE) {
            removePiece(side ^ 1, capturedPieceType, to);
            hash ^= ZobristTable.pieceKeys[side ^ 1][capturedPieceType][to];
        }

        movePiece(side, movingPieceType, from, to);

        hash ^= ZobristTable.pieceKeys[side][movingPieceType][from];
        hash ^= ZobristTable.pieceKeys[side][movingPieceType][to];

        // Pawn moves and captures restart the fifty-move count.
        if (movingPieceType == Piece.PAWN || capturedPieceType != Piece.NONE) halfmoveClock = 0;
        else halfmoveClock++;

        // The old rights key is XORed out and the new one in; a move from or onto a square clears
        // whatever rights that square's castlingMask entry removes.
        hash ^= ZobristTable.castlingKeys[castlingRights];
        castlingRights &= Move.castlingMask[from] & Move.castlingMask[to];
        hash ^= ZobristTable.castlingKeys[castlingRights];

        // Any earlier en passant chance lapses after one move; a double push below may set a new
        // one.
        clearEnPassant();

        if (movingPieceType == Piece.KING) {
            kingSquares[side] = to;
        }

        // The king has already moved and the rook follows here: a king landing on g1 (6) takes the
        // rook from h1 (7) to f1 (5). from is reused as the rook's origin.
        if (moveType == Move.castleMove) {
            // rook origin and destination for each king destination
            int rookTo = to;
            switch (to) {
                case 6: rookTo = 5; from = 7; break;
                case 2: rookTo = 3; from = 0; break;
                case 62: rookTo = 61; from = 63; break;
                case 58: rookTo = 59; from = 56; break;
            }
            movePiece(side, Piece.ROOK, from, rookTo);
            hash ^= ZobristTable.pieceKeys[side][Piece.ROOK][from];
            hash ^= ZobristTable.pieceKeys[side][Piece.ROOK][rookTo];
        }

        if (moveType == Move.enPassantMove) {
            // to ^ 8 flips between ranks 6 and 5 or 3 and 4 on one file, so capturing onto e6 (44)
            // removes the pawn on e5 (36).
            int s = to ^ 8;
            removePiece(side ^ 1, Piece.PAWN, s);
            hash ^= ZobristTable.pieceKeys[side ^ 1][Piece.PAWN][s];
        }

        if (moveType == Move.doublePawnMove) {
            // The skipped square lies behind to: e2-e4 lands on 28 and gives 20 (e3).
            int s = to ^ 8;
            // pawnAttacksAt(side, s) covers the squares from which an enemy pawn could capture
            // onto s, so the square and its hash key are set only when such a capture exists.
            if ((Bitboard.pawnAttacksAt(side, s) & pieces(side ^ 1, Piece.PAWN)) != 0L) {
                enPassantSquare = s;
                hash ^= ZobristTable.enPassantKeys[BitOps.fileOf(s)];
            }
        }

        // The pawn already stands on to as a pawn, so the hash swaps its pawn key for the promoted
        // piece's key, and promote converts it in place.
        if (Move.getPromotionBit(move) != 0) {
            int promotionType = Move.getPromotionPiece(move);
            hash ^= ZobristTable.pieceKeys[side][Piece.PAWN][to] ^
                    ZobristTable.pieceKeys[side][promotionType][to];
            promote(Piece.PAWN, promotionType, side, to);
        }

        // sideToMove flips last, so every step above uses the mover's color.
        sideToMove ^= 1;
        hash ^= ZobristTable.sideToMoveKey;
    }

    /**
     * Reverses makeMove(move, ply) for the side that moved, which is now the opposite of
     * sideToMove. Castling, en passant, halfmove clock and hash come straight back from UndoStack
     * rather than being recomputed, so calls must use the same move and ply, in reverse order of
     * the makes.
     */
    public static void unmakeMove(int move, int ply) {
    	int side = sideToMove ^ 1;
    	int from = Move.getFromSquare(move);
    	int  to = Move.getToSquare(move);
    	// Read at to, so after a promotion this is the promoted type, which is moved back and
    	// turned into a pawn at the end.
    	int pieceType = pieceTypeAt(to);
    	int moveType = Move.getMoveType(move);
    	int capturedPieceType = UndoStack.captured[ply];

        castlingRights = UndoStack.castling[ply];
        enPassantSquare = UndoStack.enPassant[ply];
        halfmoveClock = UndoStack.halfmove[ply];
        hash = UndoStack.hashes[ply];

        // keyHistory is not cleared; lowering plyCount is enough because reads stay below it.
        plyCount--;
        movePiece(side, pieceType, to, from);

        // Put back only after the mover leaves to, since placePiece expects an empty square.
        if (capturedPieceType != Piece.NONE) placePiece(side ^ 1, capturedPieceType, to);

        if (moveType == Move.castleMove) {
            switch (to) {
                case 6: movePiece(side, Piece.ROOK, 5, 7); break;
                case 2: movePiece(side, Piece.ROOK, 3, 0); break;
                case 62: movePiece(side, Piece.ROOK, 61, 63); break;
                case 58: movePiece(side, Piece.ROOK, 59, 56); break;
            }
        }

        // The en passant victim returns to the square behind to, not onto it.
        if (moveType == Move.enPassantMove) placePiece(side ^ 1, Piece.PAWN, to ^ 8);

        if (pieceType == Piece.KING) kingSquares[side] = from;

        if (Move.getPromotionBit(move) != 0) promote(pieceType, Piece.PAWN, side, from);

        sideToMove ^= 1;
    }

    /**
     * Passes the turn without moving; only en passant and hash are stored because pieces and
     * castling do not change, and the slot records move 0.
     */
    public static void makeNullMove(int ply) {
        UndoStack.moves[ply] = 0;
        UndoStack.enPassant[ply] = enPassantSquare;
        UndoStack.hashes[ply] = hash;

        keyHistory[plyCount++] = hash;

        halfmoveClock++;
        clearEnPassant();
        sideToMove ^= 1;
        hash ^= ZobristTable.sideToMoveKey;
    }

    /**
     * Undoes makeNullMove at the same ply; the halfmove clock is stepped back rather than
     * restored.
     */
    public static void unmakeNullMove(int ply) {
        enPassantSquare = UndoStack.enPassant[ply];
        hash = UndoStack.hashes[ply];

        plyCount--;
        halfmoveClock--;
        sideToMove ^= 1;
    }

    /**
     * Null-move tests need an empty en passant square and more than one knight, bishop, rook or
     * queen for the side to move: a lone rook gives 1 and false, while rook and knight give 2 and
     * true.
     */
    public static boolean hasNullMoveMaterial() {
        if (enPassantSquare != 64) return false;
        return pieceCounts[sideToMove][Piece.KNIGHT] + pieceCounts[sideToMove][Piece.BISHOP] +
                pieceCounts[sideToMove][Piece.ROOK] + pieceCounts[sideToMove][Piece.QUEEN] > 1;
    }

    public static boolean isFiftyMoveDraw() {
        // 100 half-moves make fifty moves.
        return halfmoveClock >= 100;
    }

    /**
     * Returns true only with no pawns, queens or rooks and at most one minor piece on the whole
     * board. King and knight against king gives true, but a bishop on each side totals 2 and gives
     * false. It returns false first whenever opponentInCheck is nonzero.
     */
    public static boolean isInsufficientMaterial() {
        if (opponentInCheck() != 0) {
            return false;
        }
        int totalPawns = pieceCounts[0][Piece.PAWN] + pieceCounts[1][Piece.PAWN];
        int totalQueens = pieceCounts[0][Piece.QUEEN] + pieceCounts[1][Piece.QUEEN];
        int totalRooks = pieceCounts[0][Piece.ROOK] + pieceCounts[1][Piece.ROOK];
        int totalKnights = pieceCounts[0][Piece.KNIGHT] + pieceCounts[1][Piece.KNIGHT];
        int totalBishops = pieceCounts[0][Piece.BISHOP] + pieceCounts[1][Piece.BISHOP];

        return totalPawns + totalQueens + totalRooks == 0 && totalKnights + totalBishops <= 1;
    }

    /**
     * Tests the fifty-move count first, then repetition, then material.
     */
    public static boolean isDraw() {
        if (halfmoveClock >= 100) return true;

        // Only positions with the same side to move and at least two full moves back are compared,
        // and only back to the last pawn move or capture or the position setPosition gave.
        for (int i = 4; i <= halfmoveClock && i <= plyCount; i += 2) {
            if (hash == keyHistory[plyCount - i]) return true;
        }
        return isInsufficientMaterial();
    }


    /**
     * Prints rank 8 first by mirroring the scan index, with the rank number after each row: after
     * the first 8 squares, square is 8 and 9 - 8 / 8 prints 8.
     */
    public static void printBoard() {
    	int square =0;
        while (square < 64) {
            System.out.print(Piece.SYMBOLS[squares[BitOps.mirror(square)]]);
            square++;
            if (square % 8 == 0) {
                System.out.print("  ");
                System.out.print(9 - square / 8);
                System.out.println();
            }
        }

        System.out.println();
        System.out.println("a b c d e f g h");

        if (sideToMove == 0) System.out.println("White to move");
        if (sideToMove == 1) System.out.println("Black to move");
        if (inCheck()) System.out.println("Check!");

        System.out.println(hash);
    }
}
