/*
 * Rule step that shows an interstitial ad. The constructor registers three conditions on the base
 * step's list: ad ready, interstitial ready and the seconds timer read from the session state.
 * perform then shows the ad through the same controller the conditions query, and it stamps the
 * show time that the timer condition reads on later checks.
 */
package com.galvofen.chess.online.common.rules.group;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.common.rules.AbstractStep;
import com.galvofen.chess.online.common.rules.check.AdReadyCondition;
import com.galvofen.chess.online.common.rules.check.InterstitialReadyCondition;
import com.galvofen.chess.online.common.rules.check.SecondsTimerCondition;
import com.galvofen.chess.online.game.GameHost;

/**
 * Shows an interstitial when the ad flags pass and the seconds timer has run out since the last
 * ad show time.
 */
public class InterstitialStep extends AbstractStep
{
    /**
     * Kept for perform, which writes the last ad show time that SecondsTimerCondition reads from
     * this same state.
     */
    private final SessionState preferences;
    /**
     * The controller both answers the readiness checks and shows the ad.
     */
    private final AdController session;

    public InterstitialStep(SessionState preferences, AdController session)
    {
        this.preferences = preferences;
        this.session = session;
        conditions.add(new AdReadyCondition(session));
        conditions.add(new InterstitialReadyCondition(session));
        conditions.add(new SecondsTimerCondition(preferences));
    }

    @Override
    public void perform(GameHost.GameView api)
    {
        session.showInterstitial();
        // The interstitial is requested before the show time is saved; both happen on every
        // perform.
        preferences.saveAdLastShowTime();
    }
}
