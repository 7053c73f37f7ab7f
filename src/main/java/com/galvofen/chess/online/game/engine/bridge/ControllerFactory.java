/*
 * Creates EngineController instances, so callers can choose how the engine is built.
 */
package com.galvofen.chess.online.game.engine.bridge;

public interface ControllerFactory {

    EngineController create();

}
