/*
 * Rule step that opens the next challenge on the game view when performed. The consentHandler
 * parameter is the game view itself.
 */
package com.galvofen.chess.online.common.rules.action;

import com.galvofen.chess.online.common.rules.Step;
import com.galvofen.chess.online.game.GameHost;

/**
 * Always ready, so the next challenge opens as soon as the step is reached.
 */
public class NextChallengeAction implements Step {
    @Override
    public void perform(GameHost.GameView consentHandler) {
        consentHandler.openNextChallenge();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
