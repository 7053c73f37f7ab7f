/*
 * Lifecycle and search operations that a game uses to drive an engine.
 */
package com.galvofen.chess.online.game.engine.bridge;

public interface EngineController {

    void start();
    void search(String position, int level, long moveTime, LineListener listener);
    void stop();
    void newGame();

}
