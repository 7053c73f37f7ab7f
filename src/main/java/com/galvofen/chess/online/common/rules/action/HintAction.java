/*
 * Rule step that asks the game view for a hint when performed. It keeps no state, so one instance
 * can be performed any number of times.
 */
package com.galvofen.chess.online.common.rules.action;

import com.galvofen.chess.online.common.rules.Step;
import com.galvofen.chess.online.game.GameHost;

/**
 * Always ready, so the hint runs as soon as the step is reached.
 */
public class HintAction implements Step {

    @Override
    public void perform(GameHost.GameView consentHandler) {
        consentHandler.requestHint();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
