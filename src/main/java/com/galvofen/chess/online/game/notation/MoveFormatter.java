/*
 * Turns a list of moves into one notation string.
 */
package com.galvofen.chess.online.game.notation;

import com.galvofen.chess.online.game.move.Move;

import java.util.List;

public interface MoveFormatter {
  String format(List<Move> list);
}
