/*
 * Creates game sessions, either fresh from one position or restored from saved history, position,
 * time and counters.
 */
package com.galvofen.chess.online.game.factory;

import com.galvofen.chess.online.game.GameSession;
import com.galvofen.chess.online.game.player.Side;

public interface GameFactory {

	GameSession createGame(boolean flipped, Side side, int difficulty, String fen);

	GameSession createGame(boolean flipped, Side side, int difficulty, String fen, String history, String currentFen, long clock, int moveNo, int bonus);
}
