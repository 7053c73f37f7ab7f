/*
 * Builds and orders candidate moves for the position held in the shared static Board state.
 * generateCaptures and generateQuiets append encoded moves to a fixed array. scoreMoves or
 * scoreCaptures then fill a parallel scores array, and pickNextMove hands the moves out best first
 * through a lazy selection sort whose progress is kept in pickIndex. clear must be called before a
 * list is reused, since generation only appends. The generators never test whether a move leaves
 * the mover's own king attacked; only castling looks at attacked squares.
 */
package com.galvofen.chess.online.game.engine.book;

public class MoveList {
    /**
     * Capacity is 256 moves; scores[i] belongs to moves[i], and swap keeps each pair together.
     */
    public int[] moves = new int[256];
    public int[] scores = new int[256];
    /**
     * moveCount is the number of filled slots; pickIndex separates moves already returned by
     * pickNextMove (below it) from those still waiting.
     */
    int moveCount;
    int pickIndex;

    public int size() {
        return this.moveCount;
    }

    public void clear() {
        // Resets both counters without wiping the arrays; old entries past moveCount are ignored.
        this.moveCount = 0;
        this.pickIndex = 0;
    }

    public void add(int move) {
        this.moves[this.moveCount] = move;
        this.moveCount++;
    }

    /**
     * The transposition-table move gets Integer.MAX_VALUE so it is picked first, and a zero ttMove
     * means there is none. Every other move takes orderingScore, plus maxHistory if it is this
     * ply's primary killer or nine tenths of maxHistory if it is the secondary one. Integer
     * division comes first, e.g. maxHistory 1005 gives 100 * 9 = 900.
     */
    public void scoreMoves(int ttMove, int ply) {
        for (int i = 0; i < this.moveCount; i++) {
            if ((this.moves[i] == ttMove) && (ttMove != 0)) {
                this.scores[i] = Integer.MAX_VALUE;
            } else {
                this.scores[i] = Move.orderingScore(this.moves[i]);
                if (this.moves[i] == HistoryTable.killerPrimary[ply]) {
                    this.scores[i] += HistoryTable.maxHistory;
                } else if (this.moves[i] == HistoryTable.killerSecondary[ply]) {
                    this.scores[i] += HistoryTable.maxHistory / 10 * 9;
                }
            }
        }
    }

    /**
     * Ranks moves when only captures are searched, so no table move or killer bonus applies.
     */
    public void scoreCaptures() {
        for (int i = 0; i < this.moveCount; i++) {
            this.scores[i] = Move.captureScore(this.moves[i]);
        }
    }

    /**
     * Adds the four promotion kinds for one pawn step, queen first.
     */
    public void addPromotions(int from, int to) {
        add(Move.encodeMove(from, to, Move.queenPromotion));
        add(Move.encodeMove(from, to, Move.knightPromotion));
        add(Move.encodeMove(from, to, Move.rookPromotion));
        add(Move.encodeMove(from, to, Move.bishopPromotion));
    }

    public void swap(int i, int j) {
        int tmpMove = this.moves[i];
        int tmpScore = this.scores[i];
        this.moves[i] = this.moves[j];
        this.scores[i] = this.scores[j];
        this.moves[j] = tmpMove;
        this.scores[j] = tmpScore;
    }

    /**
     * Scans only the waiting part for the highest score, keeping the first one on ties, then swaps
     * it into slot pickIndex and advances, so each call costs one pass over the rest. E.g. with
     * scores 5, 40, 12 and pickIndex 0, index 1 wins and moves to the front, and the next call
     * compares 5 and 12. Scores at or below -2 * maxHistory can never win, and once pickIndex
     * reaches size() nothing beats the floor and moves[0] comes back.
     */
    public int pickNextMove() {
        int bestScore = -2 * HistoryTable.maxHistory;
        int moveIndex = 0;
        for (int i = this.pickIndex; i < this.moveCount; i++) {
            if (this.scores[i] > bestScore) {
                bestScore = this.scores[i];
                moveIndex = i;
            }
        }
        // The picked slot's score drops to the floor before the swap, so that floor is what lands
        // in slot pickIndex.
        this.scores[moveIndex] = (-2 * HistoryTable.maxHistory);
        int bestMove = this.moves[moveIndex];
        if (moveIndex > this.pickIndex) {
            swap(moveIndex, this.pickIndex);
        }
        this.pickIndex += 1;
        return bestMove;
    }

    /**
     * Produces captures for the side to move plus every pawn promotion, including promotions by a
     * plain push onto an empty square, so pawns one step from the last row get all their moves
     * here and none in generateQuiets.
     */
    void generateCaptures() {
        int color = Board.sideToMove;
        long enemy = Board.occupiedBy(color ^ 0x1);
        long promoters;
        // White (color 0) pawns move up; ROW_6 is the row below the last, where every pawn move is
        // a promotion.
        if (color == 0) {
            promoters = (Board.pieces(0, Piece.PAWN)) & Bitboard.ROW_6;
            if (promoters != 0L) {
                // A north-west shift adds 7 to the square index and a north-east shift adds 9, so
                // subtracting the same amount recovers the pawn, e.g. a target of 59 on this shift
                // comes from 52.
                long targets = Bitboard.shiftNorthWest(promoters) & enemy;
                while (targets != 0L) {
                    int targetSquare = Bitboard.lowestBitIndex(targets);
                    addPromotions(targetSquare - 7, targetSquare);
                    // Clearing the lowest set bit visits each target once; the same idiom drives
                    // every loop below.
                    targets &= targets - 1L;
                }
                targets = Bitboard.shiftNorthEast(promoters) & enemy;
                while (targets != 0L) {
                    int targetSquare = Bitboard.lowestBitIndex(targets);
                    addPromotions(targetSquare - 9, targetSquare);
                    targets &= targets - 1L;
                }
                targets = Bitboard.shiftUp(promoters) & Board.emptySquares();
                while (targets != 0L) {
                    int targetSquare = Bitboard.lowestBitIndex(targets);
                    addPromotions(targetSquare - 8, targetSquare);
                    targets &= targets - 1L;
                }
            }
            // The remaining pawns make ordinary captures and en passant; promoting pawns are
            // excluded so their captures are not added twice.
            promoters = (Board.pieces(0, Piece.PAWN)) & ~Bitboard.ROW_6;
            long targets = Bitboard.shiftNorthWest(promoters) & enemy;
            while (targets != 0L) {
                int targetSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(targetSquare - 7, targetSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            targets = Bitboard.shiftNorthEast(promoters) & enemy;
            while (targets != 0L) {
                int targetSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(targetSquare - 9, targetSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            // 64 means no en passant square; that square is empty, so the diagonal step is tested
            // against its bit instead of the enemy mask.
            if (Board.enPassantSquare != 64) {
                int enPassantSquare = Board.enPassantSquare;
                targets = Bitboard.shiftNorthWest(promoters);
                if ((targets & Bitboard.bitOf(enPassantSquare)) != 0L) {
                    add(Move.encodeMove(enPassantSquare - 7, enPassantSquare, Move.enPassantMove));
                }
                targets = Bitboard.shiftNorthEast(promoters);
                if ((targets & Bitboard.bitOf(enPassantSquare)) != 0L) {
                    add(Move.encodeMove(enPassantSquare - 9, enPassantSquare, Move.enPassantMove));
                }
            }
        }
        // Black mirrors the white code: pawns move down, ROW_1 holds pawns about to promote, and
        // the south-west and south-east shifts are undone by adding 9 and 7.
        if (color == 1) {
            promoters = (Board.pieces(1, Piece.PAWN)) & Bitboard.ROW_1;
            if (promoters != 0L) {
                long targets = Bitboard.shiftSouthWest(promoters) & enemy;
                while (targets != 0L) {
                    int targetSquare = Bitboard.lowestBitIndex(targets);
                    addPromotions(targetSquare + 9, targetSquare);
                    targets &= targets - 1L;
                }
                targets = Bitboard.shiftSouthEast(promoters) & enemy;
                while (targets != 0L) {
                    int targetSquare = Bitboard.lowestBitIndex(targets);
                    addPromotions(targetSquare + 7, targetSquare);
                    targets &= targets - 1L;
                }
                targets = Bitboard.shiftDown(promoters) & Board.emptySquares();
                while (targets != 0L) {
                    int targetSquare = Bitboard.lowestBitIndex(targets);
                    addPromotions(targetSquare + 8, targetSquare);
                    targets &= targets - 1L;
                }
            }
            promoters = (Board.pieces(1, Piece.PAWN)) & ~Bitboard.ROW_1;
            long targets = Bitboard.shiftSouthWest(promoters) & enemy;
            while (targets != 0L) {
                int targetSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(targetSquare + 9, targetSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            targets = Bitboard.shiftSouthEast(promoters) & enemy;
            while (targets != 0L) {
                int targetSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(targetSquare + 7, targetSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            if (Board.enPassantSquare != 64) {
                int enPassantSquare = Board.enPassantSquare;
                targets = Bitboard.shiftSouthWest(promoters);
                if ((targets & Bitboard.bitOf(enPassantSquare)) != 0L) {
                    add(Move.encodeMove(enPassantSquare + 9, enPassantSquare, Move.enPassantMove));
                }
                targets = Bitboard.shiftSouthEast(promoters);
                if ((targets & Bitboard.bitOf(enPassantSquare)) != 0L) {
                    add(Move.encodeMove(enPassantSquare + 7, enPassantSquare, Move.enPassantMove));
                }
            }
        }
        // Non-pawn pieces capture onto any enemy-occupied square in their attack sets; sliders use
        // the full occupancy so each ray stops at the first piece.
        long pieces = Board.pieces(color, Piece.KNIGHT);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.knightAttacksAt(fromSquare) & enemy;
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
        pieces = Board.diagonalSliders(color);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.bishopAttacks(Board.occupied(), fromSquare) & enemy;
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
        pieces = Board.orthogonalSliders(color);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.rookAttacks(Board.occupied(), fromSquare) & enemy;
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
        pieces = Board.pieces(color, Piece.KING);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.kingAttacksAt(fromSquare) & enemy;
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
    }

    /**
     * Produces non-capturing moves except pawn pushes to the last row, which generateCaptures
     * already made.
     */
    void generateQuiets() {
        int color = Board.sideToMove;
        if (color == 0) {
            // White king-side castling needs the right bit, empty squares 5 and 6, king and rook
            // on 4 and 7, and attackersOf returning 0 for squares 4 and 5 against color 1.
            if (((Board.castlingRights & Move.whiteKingSideCastle) != 0) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(5))) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(6))) && (Board.hasPiece(0, Piece.KING, 4)) && (Board.hasPiece(0, Piece.ROOK, 7)) && (Board.attackersOf(4, 1) == 0) && (Board.attackersOf(5, 1) == 0)) {
                add(Move.encodeMove(4, 6, Move.castleMove));
            }
            // Queen-side also needs square 1 empty, but only 4, 3 and 2 are tested for attacks,
            // since the king never crosses 1.
            if (((Board.castlingRights & Move.whiteQueenSideCastle) != 0) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(3))) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(2))) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(1))) && (Board.hasPiece(0, Piece.KING, 4)) && (Board.hasPiece(0, Piece.ROOK, 0)) && (Board.attackersOf(4, 1) == 0) && (Board.attackersOf(3, 1) == 0) && (Board.attackersOf(2, 1) == 0)) {
                add(Move.encodeMove(4, 2, Move.castleMove));
            }
            // Pawns on ROW_1 are shifted up twice with an empty-square mask each time, so both the
            // passed and the landing square must be free; the from square is the landing square
            // minus 16.
            long targets = Board.pieces(0, Piece.PAWN) & Bitboard.ROW_1;
            targets = Bitboard.shiftUp(targets) & Board.emptySquares();
            targets = Bitboard.shiftUp(targets) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(toSquare - 16, toSquare, Move.doublePawnMove));
                targets &= targets - 1L;
            }
            // Single pushes skip ROW_6 pawns because their pushes are promotions.
            targets = (Board.pieces(0, Piece.PAWN)) & ~Bitboard.ROW_6;
            targets = Bitboard.shiftUp(targets) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(toSquare - 8, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
        } else {
            // Black castling uses the mirrored squares 60 to 63, or 56 to 60, and tests attacks by
            // color 0.
            if (((Board.castlingRights & Move.blackKingSideCastle) != 0) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(61))) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(62))) && (Board.hasPiece(1, Piece.KING, 60)) && (Board.hasPiece(1, Piece.ROOK, 63)) && (Board.attackersOf(60, 0) == 0) && (Board.attackersOf(61, 0) == 0)) {
                add(Move.encodeMove(60, 62, Move.castleMove));
            }
            if (((Board.castlingRights & Move.blackQueenSideCastle) != 0) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(59))) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(58))) && (Bitboard.intersects(Board.emptySquares(), Bitboard.bitOf(57))) && (Board.hasPiece(1, Piece.KING, 60)) && (Board.hasPiece(1, Piece.ROOK, 56)) && (Board.attackersOf(60, 0) == 0) && (Board.attackersOf(59, 0) == 0) && (Board.attackersOf(58, 0) == 0)) {
                add(Move.encodeMove(60, 58, Move.castleMove));
            }
            // Black pawns start on ROW_6 and push down; the from square is the landing square plus
            // 16.
            long targets = Board.pieces(1, Piece.PAWN) & Bitboard.ROW_6;
            targets = Bitboard.shiftDown(targets) & Board.emptySquares();
            targets = Bitboard.shiftDown(targets) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(toSquare + 16, toSquare, Move.doublePawnMove));
                targets &= targets - 1L;
            }
            // ROW_1 black pawns are left to the promotion code in generateCaptures.
            targets = (Board.pieces(1, Piece.PAWN)) & ~Bitboard.ROW_1;
            targets = Bitboard.shiftDown(targets) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(toSquare + 8, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
        }
        // Pieces move here only onto empty squares, while generateCaptures uses only enemy
        // squares, so the two sets never overlap.
        long pieces = Board.pieces(color, Piece.KNIGHT);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.knightAttacksAt(fromSquare) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
        pieces = Board.diagonalSliders(color);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.bishopAttacks(Board.occupied(), fromSquare) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
        pieces = Board.orthogonalSliders(color);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.rookAttacks(Board.occupied(), fromSquare) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
        pieces = Board.pieces(color, Piece.KING);
        while (pieces != 0L) {
            int fromSquare = Bitboard.lowestBitIndex(pieces);
            long targets = Bitboard.kingAttacksAt(fromSquare) & Board.emptySquares();
            while (targets != 0L) {
                int toSquare = Bitboard.lowestBitIndex(targets);
                add(Move.encodeMove(fromSquare, toSquare, Move.normalMove));
                targets &= targets - 1L;
            }
            pieces &= pieces - 1L;
        }
    }

    void generateMoves() {
        // Captures come first, then quiets; this order matters only for ties, since pickNextMove
        // reorders by score.
        generateCaptures();
        generateQuiets();
    }
}
