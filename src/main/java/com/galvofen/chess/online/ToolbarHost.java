/*
 * Lets a toolbar owner read a screen's toolbar colour, title and challenge mode.
 */
package com.galvofen.chess.online;

public interface ToolbarHost {
    int getToolbarColor();

    String getToolbarTitle();

    boolean isChallenge();
}
