/*
 * Creates the players for a game from a FEN, the user's side, a type code and a mode.
 */
package com.galvofen.chess.online.game.player;

import java.util.List;

public interface PlayerFactory {

  List<Player> createPlayers(String fen, Side side, int type, GameMode mode);

}
