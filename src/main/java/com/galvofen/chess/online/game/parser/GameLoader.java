/*
 * Fills a game session from a starting FEN and a move list.
 */
package com.galvofen.chess.online.game.parser;

import com.galvofen.chess.online.game.GameSession;

public interface GameLoader {

  void load(String fen, String pgn, GameSession session);

}
