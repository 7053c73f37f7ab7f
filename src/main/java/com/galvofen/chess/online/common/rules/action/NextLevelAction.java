/*
 * Rule step that starts a new game on the game view when performed. It keeps no state, so repeated
 * performs start repeated games.
 */
package com.galvofen.chess.online.common.rules.action;

import com.galvofen.chess.online.common.rules.Step;
import com.galvofen.chess.online.game.GameHost;

/**
 * Always ready, so the next level starts as soon as the step is reached.
 */
public class NextLevelAction implements Step {
    @Override
    public void perform(GameHost.GameView consentHandler) {
        consentHandler.startNewGame();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
