/*
 * Parallel per-ply arrays, 4096 slots each, where Board's make methods save what the matching
 * unmake methods restore.
 */
package com.galvofen.chess.online.game.engine.book;

public class UndoStack {
	public static int capacity = 4096;
	public static long[] hashes = new long[capacity];
	public static int[] moves;
	public static int[] captured;
	public static int[] castling;
	public static int[] halfmove;
	public static int[] enPassant ;
	
	static {
		moves = new int[capacity];
		captured = new int[capacity];
		castling = new int[capacity];
		halfmove = new int[capacity];
		enPassant = new int[capacity];
	}
	
}
