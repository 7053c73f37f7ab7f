package com.galvofen.chess.online.common.rules.action;

import com.galvofen.chess.online.common.rules.Step;
import com.galvofen.chess.online.game.GameHost;

/**
 * Always ready, so the hint is shown as soon as the step is reached.
 */
public class ShowHintAction implements Step {
    @Override
    public void perform(GameHost.GameView consentHandler) {
        consentHandler.loadChallenge();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
