/*
 * Rule step that shows the rate-app dialog. It is gated by auth, a show-count cap, a state-code
 * check and a minutes/hours timer, all built from one SessionState. perform records the show
 * through the prompt presenter and then asks the game view for the dialog.
 */
package com.galvofen.chess.online.common.rules.sequence;

import com.galvofen.chess.online.common.ratedialog.RatePromptPresenter;
import com.galvofen.chess.online.common.rules.AbstractStep;
import com.galvofen.chess.online.common.rules.check.AuthCondition;
import com.galvofen.chess.online.common.rules.check.MinuteHourTimerCondition;
import com.galvofen.chess.online.common.rules.check.RateAppCountCondition;
import com.galvofen.chess.online.common.rules.check.StateCodeCondition;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.game.GameHost;

public class RateAppStep extends AbstractStep {

    /**
     * Used only in perform, to record each show before the dialog request.
     */
    private final RatePromptPresenter ratePrompt;

    /**
     * Registers four conditions on the base step. The show limit is read once here as a long, so
     * later config changes do not reach that condition.
     */
    public RateAppStep(SessionState state, RatePromptPresenter ratePrompt) {
        this.ratePrompt = ratePrompt;
        conditions.add(new AuthCondition(state));
        conditions.add(new RateAppCountCondition(state, state.getRateAppMaxShowCounter()));
        conditions.add(new StateCodeCondition(state));
        conditions.add(new MinuteHourTimerCondition(state));
    }

    @Override
    public void perform(GameHost.GameView consentHandler) {
        // The show is recorded before the dialog is requested, so it counts even if the dialog
        // never appears.
        ratePrompt.recordShown();
        consentHandler.showRateDialog();
    }
}
