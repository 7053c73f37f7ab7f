package com.galvofen.chess.online.game.engine.book;

/**
 * 64-bit bitboard primitives and precomputed attack tables.
 *
 * FILE_N  = file N.
 * ROW_N   = row  N.
 */
public class Bitboard {

    /**
     * Square index is rank * 8 + file, so ROW_0 holds bits 0-7 and FILE_0 bits 0, 8, ..., 56; << 8
     * is one rank up and << 1 one file east.
     */
    private static long[] diagonalScratchA = new long[64];
    private static long[] diagonalScratchB = new long[64];
    private static long[] antiDiagonalScratchA = new long[64];
    private static long[] antiDiagonalScratchB = new long[64];

    /*──────────────────────────────────────────────────────────────────────────┐
    │ Rank masks  (each row of 8 bits packed into one long)                     │
    └──────────────────────────────────────────────────────────────────────────*/

    public final static long ROW_0 = maskOfFour( 0, 1, 2, 3) | maskOfFour( 4, 5, 6, 7);
    public final static long ROW_1 = maskOfFour( 8, 9,10,11) | maskOfFour(12,13,14,15);
    public final static long ROW_2 = maskOfFour(16,17,18,19) | maskOfFour(20,21,22,23);
    public final static long ROW_3 = maskOfFour(24,25,26,27) | maskOfFour(28,29,30,31);
    public final static long ROW_4 = maskOfFour(32,33,34,35) | maskOfFour(36,37,38,39);
    public final static long ROW_5 = maskOfFour(40,41,42,43) | maskOfFour(44,45,46,47);
    public final static long ROW_6 = maskOfFour(48,49,50,51) | maskOfFour(52,53,54,55);
    public final static long ROW_7 = maskOfFour(56,57,58,59) | maskOfFour(60,61,62,63);

    /*──────────────────────────────────────────────────────────────────────────┐
    │ File masks  (every 8th bit starting from the file number)                 │
    └──────────────────────────────────────────────────────────────────────────*/

    public final static long FILE_0 = maskOfFour( 0, 8,16,24) | maskOfFour(32,40,48,56);
    public final static long FILE_1 = maskOfFour( 1, 9,17,25) | maskOfFour(33,41,49,57);
    public final static long FILE_2 = maskOfFour( 2,10,18,26) | maskOfFour(34,42,50,58);
    public final static long FILE_3 = maskOfFour( 3,11,19,27) | maskOfFour(35,43,51,59);
    public final static long FILE_4 = maskOfFour( 4,12,20,28) | maskOfFour(36,44,52,60);
    public final static long FILE_5 = maskOfFour( 5,13,21,29) | maskOfFour(37,45,53,61);
    public final static long FILE_6 = maskOfFour( 6,14,22,30) | maskOfFour(38,46,54,62);
    public final static long FILE_7 = maskOfFour( 7,15,23,31) | maskOfFour(39,47,55,63);

    /** File numbers of the first and last file, as BitOps.fileOf gives them. */
    public final static int COL_0 = 0;
    public final static int COL_7 = 7;

    /** All squares except those on FILE_0. */
    public final static long NOT_FILE_0 = ~FILE_0;
    /** All squares except those on FILE_7. */
    public final static long NOT_FILE_7 = ~FILE_7;

    /*──────────────────────────────────────────────────────────────────────────┐
    │ Precomputed attack tables (indexed by square 0–63)                        │
    └──────────────────────────────────────────────────────────────────────────*/

    /** pawnAttacks[side][square] – squares attacked by a pawn of the given side from square. */
    public static long[][] pawnAttacks = new long[2][64];
    /** knightAttacks[square] – destinations of a knight from square. */
    public static long[] knightAttacks = new long[64];
    /** kingAttacks[square] – the square itself and its neighbouring squares. */
    public static long[] kingAttacks = new long[64];

    /**
     * Returns a bitboard with a single bit set at {@code square}.
     * Equivalent to {@code 1L << square}.
     */
    public static long bitOf(int square) {
        return 1L << square;
    }

    /** Two-square mask. */
    public static long maskOfTwo(int sq0, int sq1) {
        return bitOf(sq0) | bitOf(sq1);
    }

    /** Four-square mask. */
    public static long maskOfFour(int sq0, int sq1, int sq2, int sq3) {
        return maskOfTwo(sq0, sq1) | maskOfTwo(sq2, sq3);
    }

    // All eight single-step directional shifts, with file-boundary guarding applied
    // before the shift to prevent bits from wrapping around the board edge.

    /** Shift one step west; FILE_0 bits are dropped. */
    public static long shiftWest(long bb) {
        // Without the mask, bit 8 (file 0) would land on bit 7, the far file of the rank below.
        return (bb & NOT_FILE_0) >>> 1;
    }

    /** Shift one step east; FILE_7 bits are dropped. */
    public static long shiftEast(long bb) {
        return (bb & NOT_FILE_7) << 1;
    }

    /** Shift one step north-west; FILE_0 bits are dropped. */
    public static long shiftNorthWest(long bb) {
        // << 7 is one rank up and one file west; a file-0 bit would otherwise wrap to file 7 of
        // the same rank.
        return (bb & NOT_FILE_0) << 7;
    }

    /** Shift one step north-east; FILE_7 bits are dropped. */
    public static long shiftNorthEast(long bb) {
        return (bb & NOT_FILE_7) << 9;
    }

    /** Shift one step south-west; FILE_0 bits are dropped. */
    public static long shiftSouthWest(long bb) {
        return (bb & NOT_FILE_0) >>> 9;
    }

    /** Shift one step south-east; FILE_7 bits are dropped. */
    public static long shiftSouthEast(long bb) {
        return (bb & NOT_FILE_7) >>> 7;
    }

    /** Combined north shift: all bits moved one step north-east or north-west. */
    public static long shiftNorth(long bb) {
        return shiftNorthEast(bb) | shiftNorthWest(bb);
    }

    /** Combined south shift: all bits moved one step south-east or south-west. */
    public static long shiftSouth(long bb) {
        return shiftSouthEast(bb) | shiftSouthWest(bb);
    }

    /**
     * Returns the diagonal capture targets for pawns of the given side.
     * Side 0 attacks northward, any other side southward.
     */
    public static long pawnCaptures(long bb, int color) {
        if (color == 0) return shiftNorth(bb);
        else            return shiftSouth(bb);
    }

    /**
     * Returns the forward push target for pawns of the given side.
     * Side 0 pushes up, any other side down.
     */
    public static long pawnPush(long bb, int color) {
        // Ignores occupancy; bits pushed past ROW_7 or below ROW_0 fall off the long.
        if (color == 0) return shiftUp(bb);
        else            return shiftDown(bb);
    }

    /** Returns a bitboard with bits set for the squares immediately left and right of {@code square}. */
    public static long sideNeighbours(int square) {
        long sq = bitOf(square);
        return shiftWest(sq) | shiftEast(sq);
    }

    /** Spreads any set bit in {@code bb} one file to each side (W and E, not itself). */
    public static long spreadSides(long bb) {
        return shiftWest(bb) | shiftEast(bb);
    }

    /**
     * Fills all squares in front of each bit in {@code bb}.
     * Side 0 fills up, any other side down.
     */
    public static long frontSpan(long bb, int color) {
        // Shifts before filling, so each pawn's own square is left out of its span.
        if (color == 0) return fillUp(shiftUp(bb));
        return fillDown(shiftDown(bb));
    }

    /**
     * Computes the complete rook attack set from {@code square} given blocking {@code occupied}.
     * Combines vertical and horizontal occluded ray fills.
     */
    public static long rookAttacks(long occupied, int square) {
        // Each fill covers the origin and the free squares beyond it; the final shift adds the
        // first blocker, so results include occupied squares of either colour and never the
        // origin.
        long bb = bitOf(square);
        long free = ~occupied;

        // north
        long attacks  = shiftUp   (occludedFillUp  (bb, free));
        // south
        attacks      |= shiftDown (occludedFillDown (bb, free));
        // east
        attacks      |= shiftEast (eastRay  (bb, free));
        // west
        attacks      |= shiftWest (westRay  (bb, free));

        return attacks;
    }

    /**
     * Computes the complete bishop attack set from {@code square} given blocking {@code occupied}.
     * Combines all four diagonal occluded ray fills.
     */
    public static long bishopAttacks(long occupied, int square) {
        long bb = bitOf(square);
        long free = ~occupied;

        // northeast
        long attacks  = shiftNorthEast (northEastRay (bb, free));
        // northwest
        attacks      |= shiftNorthWest (northWestRay (bb, free));
        // southeast
        attacks      |= shiftSouthEast (southEastRay (bb, free));
        // southwest
        attacks      |= shiftSouthWest (southWestRay (bb, free));

        return attacks;
    }

    // ─── Occluded ray fills (Kogge-Stone) ───────────────────────────────────────

    /**
     * Fills eastward from {@code gen}, stopping at occluded squares.
     * Used as the horizontal half of rook attacks.
     */
    public static long eastRay(long gen, long fill) {
        // Masking the propagator with NOT_FILE_0 stops bits that wrapped off FILE_7 from running
        // on along the next rank. Shifts of 1, 2 and 4 reach up to 7 squares. Example: gen = bit 0
        // with every square free gives 0xFF (bits 0-7).
        long a = fill & NOT_FILE_0;

        gen |= a &  (gen <<  1);
        a   &= a <<  1;
        gen |= a &  (gen <<  2);
        a   &= a <<  2;
        gen |= a &  (gen <<  4);

        return gen;
    }

    /** Northeast ray. Used as a diagonal bishop attack component. */
    public static long northEastRay(long gen, long fill) {
        // Steps of 9, 18 and 36 cover up to 7 diagonal squares; landing on FILE_0 means the step
        // wrapped, hence the mask.
        long a = fill & NOT_FILE_0;

        gen |= a &  (gen <<  9);
        a   &= a <<  9;
        gen |= a &  (gen << 18);
        a   &= a << 18;
        gen |= a &  (gen << 36);

        return gen;
    }

    /** Southeast ray. Used as a diagonal bishop attack component. */
    public static long southEastRay(long gen, long fill) {
        // Eastward diagonal, so wraps land on FILE_0 as in eastRay.
        long a = fill & NOT_FILE_0;

        gen |= a &  (gen >>>  7);
        a   &= a >>>  7;
        gen |= a &  (gen >>> 14);
        a   &= a >>> 14;
        gen |= a &  (gen >>> 28);

        return gen;
    }

    /**
     * Fills westward from {@code gen}, stopping at occluded squares.
     * Used as the horizontal half of rook attacks.
     */
    public static long westRay(long gen, long fill) {
        // Mirror of eastRay: wraps land on FILE_7.
        long a = fill & NOT_FILE_7;

        gen |= a &  (gen >>>  1);
        a   &= a >>>  1;
        gen |= a &  (gen >>>  2);
        a   &= a >>>  2;
        gen |= a &  (gen >>>  4);

        return gen;
    }

    /** Southwest ray. Used as a diagonal bishop attack component. */
    public static long southWestRay(long gen, long fill) {
        // Westward diagonal, so wraps land on FILE_7 as in westRay.
        long a = fill & NOT_FILE_7;

        gen |= a &  (gen >>>  9);
        a   &= a >>>   9;
        gen |= a &  (gen >>> 18);
        a   &= a >>> 18;
        gen |= a &  (gen >>> 36);

        return gen;
    }

    /** Northwest ray. Used as a diagonal bishop attack component. */
    public static long northWestRay(long gen, long fill) {
        long a = fill & NOT_FILE_7;

        gen |= a &  (gen <<  7);
        a   &= a <<  7;
        gen |= a &  (gen << 14);
        a   &= a << 14;
        gen |= a &  (gen << 28);

        return gen;
    }

    /** Fills downward from {@code gen}, stopping at occluded squares. */
    public static long occludedFillDown(long gen, long fill) {
        // No file mask needed: vertical shifts keep the file, and bits past the edge drop out of
        // the long.
        gen |=  fill  &  (gen >>>    8);
        fill    &= fill  >>>    8;
        gen |=  fill  &  (gen >>> 16);
        fill    &= fill  >>> 16;
        gen |=  fill  &  (gen >>> 32);

        return  gen;
    }

    /** Fills upward from {@code gen}, stopping at occluded squares. */
    public static long occludedFillUp(long gen, long fill) {

        gen |=  fill  &  (gen <<    8);
        fill    &= fill  <<    8;
        gen |=  fill  &  (gen << 16);
        fill    &= fill  << 16;
        gen |=  fill  &  (gen << 32);

        return  gen;
    }

    // ─── Flood fills ─────────────────────────────────────────────────────────────

    /**
     * Floods all bits upward (unoccluded).
     */
    public static long fillUp(long gen) {

        // Smears each bit onto every square above it, itself included; shifts of 8, 16 and 32
        // together cover seven ranks.
        gen |= gen <<  8;
        gen |= gen << 16;
        gen |= gen << 32;

        return gen;
    }

    /** Tests whether any bit in {@code set1} overlaps any bit in {@code set2}. */
    public static boolean intersects(long set1, long set2) {
        return (set1 & set2) != 0;
    }

    /** Shifts every bit up one rank. */
    public static long shiftUp(long bb) {
        return bb <<  8;
    }

    /** Shifts every bit down one rank. */
    public static long shiftDown(long bb) {
        return bb >>> 8;
    }

    /**
     * Floods all bits downward (unoccluded).
     */
    public static long fillDown(long gen) {

        gen |= gen >>>  8;
        gen |= gen >>> 16;
        gen |= gen >>> 32;

        return gen;
    }

    /** Returns the number of set bits in {@code bb}. */
    public static int popCount(long bb) {
        return Long.bitCount(bb);
    }

    /** Returns the index of the lowest set bit in {@code bb}. */
    public static int lowestBitIndex(long bb) {
        // Returns 64 when bb is 0, since Long.numberOfTrailingZeros(0) is 64.
        return Long.numberOfTrailingZeros(bb);
    }

    /** Fills the pawn, knight and king attack tables. */
    public static void init() {

        // Must run before any *From lookup; until then every table entry is 0. Example:
        // pawnAttacks[0][8] is bit 17 only, as file 0 has no west capture.
        for (int sq = 0; sq < 64; sq++) {
            pawnAttacks[0][sq] = shiftNorth(bitOf(sq));
            pawnAttacks[1][sq] = shiftSouth(bitOf(sq));
        }

        for (int sq = 0; sq < 64; sq++) {
            long bb = bitOf(sq);
            // Every horizontal step is masked, so jumps off the side drop out; from square 0 only
            // bits 10 and 17 remain.
            knightAttacks[sq]  = 0L;
            knightAttacks[sq] |= shiftEast(shiftUp(shiftUp(bb)));
            knightAttacks[sq] |= shiftWest(shiftUp(shiftUp(bb)));
            knightAttacks[sq] |= shiftEast(shiftDown(shiftDown(bb)));
            knightAttacks[sq] |= shiftWest(shiftDown(shiftDown(bb)));
            knightAttacks[sq] |= shiftUp(shiftWest(shiftWest(bb)));
            knightAttacks[sq] |= shiftDown(shiftWest(shiftWest(bb)));
            knightAttacks[sq] |= shiftUp(shiftEast(shiftEast(bb)));
            knightAttacks[sq] |= shiftDown(shiftEast(shiftEast(bb)));
        }

        for (int sq = 0; sq < 64; sq++) {
            diagonalScratchA[sq] = 0L;
            diagonalScratchB[sq] = 0L;
            antiDiagonalScratchA[sq] = 0L;
            antiDiagonalScratchB[sq] = 0L;
            // One row of three, then copied one rank up and down: a 3x3 block including the square
            // itself; square 0 gives bits 0, 1, 8 and 9.
            kingAttacks[sq]  = bitOf(sq);
            kingAttacks[sq] |= spreadSides(kingAttacks[sq]);
            kingAttacks[sq] |= shiftUp(kingAttacks[sq]) | shiftDown(kingAttacks[sq]);
        }
    }

    public static long knightAttacksAt(int square) {
        return knightAttacks[square];
    }

    public static long kingAttacksAt(int square) {
        return kingAttacks[square];
    }

    /**
     * side must be 0 or 1; other values throw.
     */
    public static long pawnAttacksAt(int side, int square) {
        return pawnAttacks[side][square];
    }
}
