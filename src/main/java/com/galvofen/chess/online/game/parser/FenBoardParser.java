/*
 * Builds an 8x8 grid of entities from the placement field of a FEN string, and reads the side to
 * move from the field after it. parseBoard splits the placement on '/' into rows and walks each
 * row's characters. It skips a digit's worth of columns and asks the factory for an entity for
 * each piece letter. placePiece writes into the shared board field, so parseBoard must create that
 * array before calling it. Empty squares stay null, and parseTurn works on its own.
 */
package com.galvofen.chess.online.game.parser;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.entity.EntityFactory;
import com.galvofen.chess.online.game.player.Side;

import java.lang.reflect.Array;

public class FenBoardParser implements BoardParser {

  private final EntityFactory pieceFactory;

  /**
   * Replaced by a new array on every parseBoard call, so an array returned earlier is not changed
   * by a later parse.
   */
  private Entity[][] board;

  public FenBoardParser(final EntityFactory pieceFactoryArg) {
    pieceFactory = pieceFactoryArg;
  }

  @Override
  public Entity[][] parseBoard(final String fen) {
    int[] dimensions = new int[]{ 8, 8 };
    // Array.newInstance with {8, 8} creates an Entity[8][8] with every cell null.
    board = (Entity[][]) Array.newInstance(Entity.class, dimensions);

    // Everything before the first space is the placement field. A string with no space makes
    // indexOf return -1, and substring then throws.
    final String boardNotation = fen.substring(0, fen.indexOf(' '));
    String[] rows = boardNotation.split("/");

    // i is the row in the order FEN lists it, and j is the column within that row. Example: for
    // row "3p4", the '3' moves j from 0 to 3, the pawn lands in column 3, j becomes 4, and the '4'
    // takes it to 8.
    for (int i = 0; i < rows.length; i++) {
      int j = 0;
      final String row = rows[i];
      final int size = row.length();

      for (int k = 0; k < size; k++) {
        final char piece = row.charAt(k);
        // Digits stand for that many empty squares
        if (Character.isDigit(piece)) {
          j += Integer.parseInt(piece + "");
        } else {
          placePiece(piece, j, i);
          j++;
        }
      }
    }

    return board;
  }

  /**
   * The array is indexed [col][row], column first. Any character other than the twelve piece
   * letters leaves the square null.
   */
  private void placePiece(final char piece, final int col, final int row) {
    switch (piece) {
      case 'r':
        board[col][row] = pieceFactory.createEntity(Side.BLACK, Entity.Type.ROOK);
        break;
      case 'R':
        board[col][row] = pieceFactory.createEntity(Side.WHITE, Entity.Type.ROOK);
        break;
      case 'b':
        board[col][row] = pieceFactory.createEntity(Side.BLACK, Entity.Type.BISHOP);
        break;
      case 'B':
        board[col][row] = pieceFactory.createEntity(Side.WHITE, Entity.Type.BISHOP);
        break;
      case 'k':
        board[col][row] = pieceFactory.createEntity(Side.BLACK, Entity.Type.KING);
        break;
      case 'K':
        board[col][row] = pieceFactory.createEntity(Side.WHITE, Entity.Type.KING);
        break;
      case 'n':
        board[col][row] = pieceFactory.createEntity(Side.BLACK, Entity.Type.KNIGHT);
        break;
      case 'N':
        board[col][row] = pieceFactory.createEntity(Side.WHITE, Entity.Type.KNIGHT);
        break;
      case 'p':
        board[col][row] = pieceFactory.createEntity(Side.BLACK, Entity.Type.PAWN);
        break;
      case 'P':
        board[col][row] = pieceFactory.createEntity(Side.WHITE, Entity.Type.PAWN);
        break;
      case 'q':
        board[col][row] = pieceFactory.createEntity(Side.BLACK, Entity.Type.QUEEN);
        break;
      case 'Q':
        board[col][row] = pieceFactory.createEntity(Side.WHITE, Entity.Type.QUEEN);
        break;
    }
  }

  @Override
  public Side parseTurn(final String fen) {
    // Takes the text after the first space. A first character of 'w' gives WHITE, and any other
    // character gives BLACK.
    final String leftover = fen.substring(fen.indexOf(' ') + 1);
    return leftover.charAt(0) == 'w' ? Side.WHITE : Side.BLACK;
  }

}
