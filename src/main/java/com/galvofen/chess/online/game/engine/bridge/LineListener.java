/*
 * Receives text lines from an engine; NO_OP silently ignores them.
 */
package com.galvofen.chess.online.game.engine.bridge;

public interface LineListener {

    LineListener NO_OP = new LineListener() {
        @Override
        public void onLine(String message) {

        }
    };

    void onLine(String message);

}
