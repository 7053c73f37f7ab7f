/*
 * Reads the piece layout and the side to move out of a FEN string.
 */
package com.galvofen.chess.online.game.parser;

import com.galvofen.chess.online.game.entity.Entity;
import com.galvofen.chess.online.game.player.Side;

public interface BoardParser {

  Entity[][] parseBoard(String fen);

  Side parseTurn(String fen);

}
