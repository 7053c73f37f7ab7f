/*
 * Joins the notation of each move with single spaces, then trims the trailing space.
 */
package com.galvofen.chess.online.game.notation;

import com.galvofen.chess.online.game.move.Move;

import java.util.List;

public class MoveListFormatter implements MoveFormatter {
  @Override
  public String format(final List<Move> moves) {
    final StringBuilder builder = new StringBuilder(256);
    final int size = moves.size();
    // j always indexes the move after i. For the last move j equals size, so the else branch
    // appends it without a check. Example: a list of one non-castling move followed by a castling
    // move yields only the castling move's notation.
    for (int i = 0, j = 1; i < size; i++, j++) {
      final Move current = moves.get(i);
      if (j < size) {
        final Move next = moves.get(j);
        // A non-castling move directly followed by a castling move is left out
        if (!current.isCastling() && next.isCastling()) {
          continue;
        }

        builder.append(current.toNotation());
        builder.append(" ");
      } else {
        builder.append(current.toNotation());
        builder.append(" ");
      }
    }

    return builder.toString().trim();
  }
}
