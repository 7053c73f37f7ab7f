/*
 * Move-searching engine: setup, search a session at a level and time, stop, teardown.
 */
package com.galvofen.chess.online.game.engine.ai;

import com.galvofen.chess.online.game.GameSession;

public interface Engine
{
	void setup();

	void search(GameSession gameSession, int level, long moveTime, BestMoveHandler bestMoveHandler);

	void teardown();

	void stop();
}
