package com.galvofen.chess.online.game.engine.book;

import java.util.Random;

public class ZobristTable {

	public static long[][][] pieceKeys = new long[2][6][64];
	public static long sideToMoveKey = 99999999999999L;
	/**
	 * Indexed directly by Board.castlingRights, which must stay within 0..15.
	 */
	public static long[] castlingKeys = new long[16];
	public static long[] enPassantKeys = new long[8];

	/**
	 * All five entry arrays are parallel, indexed by the same slot, and sized by this value.
	 */
	public static int tableSize = 131072;

	public static long[] entryKeys;
	public static int[] entryMoves;
	public static int[] entryDepths;
	public static int[] entryValues;
	public static int[] entryBounds;
	static {
		entryKeys = new long[tableSize];
		entryMoves = new int[tableSize];
		entryDepths = new int[tableSize];
		entryValues = new int[tableSize];
		entryBounds = new int[tableSize];
	}

	public static void clear() {
		for (int i = 0; i < tableSize; i++) {
			entryKeys[i] = 0;
			entryMoves[i] = 0;
			entryDepths[i] = 0;
			entryValues[i] = 0;
			entryBounds[i] = 0;
		}
	}

	/**
	 * A different position in the same slot is always overwritten. Only the same position can keep
	 * its entry.
	 */
	public static void store(int depth, int move, int value, int bound) {
		// Java's % keeps the dividend's sign, so a negative hash gives a remainder in -131071..-1.
		int key = (int)(Board.hash%tableSize);

		// Negating maps it into 0..131071, e.g. a remainder of -5 uses slot 5.
		if (key < 0) key = -key;

		// keep deeper entries, and don't let a moveless entry replace one with a move at the same depth
		if (entryKeys[key] == Board.hash && entryDepths[key] > depth) return;
		if (entryKeys[key] == Board.hash && entryDepths[key] == depth && entryMoves[key] != 0 && move == 0) return;

		entryKeys[key] = Board.hash;
		entryMoves[key] = move;
		entryValues[key] = value;
		entryBounds[key] = bound;
		entryDepths[key] = depth;
	}

	
	public static void initKeys() {
		Random rng = new Random();
		// A fixed seed makes every run produce the same keys, so hashes are reproducible.
		rng.setSeed(1337);

		for (int side = 0; side < 2; side++) {
			// pieceKeys holds 6 types per side, so Piece.TYPE_COUNT must not exceed 6.
			for (int piece = 0; piece < Piece.TYPE_COUNT; piece++) {
				for (int sq = 0; sq < 64; sq++) {
					pieceKeys[side][piece][sq] = rng.nextLong();
				}
			}
		}

		for (int i = 0; i < 16; i++) {
			castlingKeys[i] = rng.nextLong();
		}

		for (int file = 0; file < 8; file++) {
			enPassantKeys[file] = rng.nextLong();
		}
	}
	/**
	 * Rebuilds the hash from scratch; any incremental hash updates must give the same value.
	 */
	public static long computeHash() {
		long hash = 0;

		// xor in the key of every occupied square
		for (int sq = 0; sq < 64; sq++) {
			if (Board.squares[sq] != Piece.EMPTY) {
				hash ^= pieceKeys[Board.colorAt(sq)][Board.pieceTypeAt(sq)][sq];
			}
		}

		// updates the castling rights of the board with the correct key
		hash ^= castlingKeys[Board.castlingRights];

		// updates the key for a set potential enpassant square if the pawn is correctly positioned around the square
		if (Board.enPassantSquare != 64 && (Bitboard.pawnAttacksAt(Board.sideToMove^1, Board.enPassantSquare)
				          & Board.pieces(Board.sideToMove, Piece.PAWN)) != 0) {
			// Only the file is keyed. The check above treats square 64 as no en passant square.
			hash ^= enPassantKeys[BitOps.fileOf(Board.enPassantSquare)];
		}

		// Side 0 to move adds nothing; only side 1 is keyed.
		if (Board.sideToMove == 1) {
			hash ^= sideToMoveKey;
		}

		return hash;
	}
}
