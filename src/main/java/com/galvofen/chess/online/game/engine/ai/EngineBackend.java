/*
 * Backend that is started, sent text commands with a level, stopped and released.
 */
package com.galvofen.chess.online.game.engine.ai;

public interface EngineBackend
{
	void start();

	String sendCommand(String command, int level);

	void stop();

	void release();
}
