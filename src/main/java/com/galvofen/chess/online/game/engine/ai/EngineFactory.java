/*
 * Supplies Engine instances through create.
 */
package com.galvofen.chess.online.game.engine.ai;

public interface EngineFactory
{
	Engine create();
}
