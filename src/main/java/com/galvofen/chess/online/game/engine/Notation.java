/*
 * Converts between the game's board coordinates and text square names, and between the game's
 * moves and chesslib moves. Columns 0 to 7 are the files A to H, and rows count down from rank 8
 * at row 0 to rank 1 at row 7. So squareOf resolves the upper-case name "E2" to column 4, row 6.
 */
package com.galvofen.chess.online.game.engine;

import com.github.bhlangonijr.chesslib.Piece;
import com.galvofen.chess.online.game.BoardSquare;
import com.galvofen.chess.online.game.ChessGame;
import com.galvofen.chess.online.game.board.model.Square;
import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.move.Move;
import com.galvofen.chess.online.game.player.Side;

public class Notation
{
	public static String fileName(int col)
	{
		return Character.toString("ABCDEFGH".charAt(col));
	}

	public static String rankName(int row)
	{
		// Row 0 gives "8" and row 7 gives "1", the reverse of the row number.
		return Character.toString("87654321".charAt(row));
	}

	private static int fileIndex(String move)
	{
		// Only upper-case letters match; a lower-case file gives -1.
		return "ABCDEFGH".indexOf(move.charAt(0));
	}

	public static Square squareOf(ChessGame game, String move)
	{
		return game.getMoveTarget(fileIndex(move), rankIndex(move));
	}

	private static int rankIndex(String move)
	{
		// The second character is the digit, so "E2" gives 8 - 2 = 6.
		return 8 - Integer.valueOf(Character.valueOf(move.charAt(1)).toString());
	}

	private static com.github.bhlangonijr.chesslib.Square toSquareKey(BoardSquare square)
	{
		// Builds an upper-case name such as "A1" and looks it up through chesslib's
		// Square.fromValue.
		return com.github.bhlangonijr.chesslib.Square.fromValue(fileName(square.getRow()) + rankName(square.getCol()));
	}

	public static com.github.bhlangonijr.chesslib.move.Move toMove(Move move)
	{
		com.github.bhlangonijr.chesslib.Square from = toSquareKey(move.getFrom());
		com.github.bhlangonijr.chesslib.Square to = toSquareKey(move.getTo());
		Entity promotedEntity = move.getPromotedEntity();
		if (promotedEntity != null)
		{
			return new com.github.bhlangonijr.chesslib.move.Move(from, to, toPiece(promotedEntity));
		}
		else
		{
			return new com.github.bhlangonijr.chesslib.move.Move(from, to);
		}
	}

	private static Piece toPiece(Entity entity)
	{
		// Type codes 1 to 6 map to pawn, knight, bishop, rook, queen and king. Any side other than
		// WHITE gets the black piece, and any other code reaches the exception.
		switch (entity.getType())
		{
			case 1:
				return entity.getSide() == Side.WHITE ? Piece.WHITE_PAWN : Piece.BLACK_PAWN;
			case 2:
				return entity.getSide() == Side.WHITE ? Piece.WHITE_KNIGHT : Piece.BLACK_KNIGHT;
			case 3:
				return entity.getSide() == Side.WHITE ? Piece.WHITE_BISHOP : Piece.BLACK_BISHOP;
			case 4:
				return entity.getSide() == Side.WHITE ? Piece.WHITE_ROOK : Piece.BLACK_ROOK;
			case 5:
				return entity.getSide() == Side.WHITE ? Piece.WHITE_QUEEN : Piece.BLACK_QUEEN;
			case 6:
				return entity.getSide() == Side.WHITE ? Piece.WHITE_KING : Piece.BLACK_KING;
		}
		throw new IllegalArgumentException("Cannot convert entity = " + entity.toString());
	}
}
