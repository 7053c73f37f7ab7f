/*
 * Rule step that offers ad removal. It combines auth, the remote-ads flag, a combined state and
 * session check, an hours timer and a show limit. perform advances the stored counter that the
 * expiry condition compares against the limit, so each offer brings the limit one step closer.
 */
package com.galvofen.chess.online.common.rules.group;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.common.rules.AbstractStep;
import com.galvofen.chess.online.common.rules.check.AuthCondition;
import com.galvofen.chess.online.common.rules.check.CombinedCondition;
import com.galvofen.chess.online.common.rules.check.ExpiryCondition;
import com.galvofen.chess.online.common.rules.check.HoursTimerCondition;
import com.galvofen.chess.online.common.rules.check.RemoveAdsEnabledCondition;
import com.galvofen.chess.online.game.GameHost;

/**
 * Offers ad removal. Each perform increments the counter, so a limit of 3 allows offers at counts
 * 0, 1 and 2 only.
 */
public class RemoveAdsOfferStep extends AbstractStep
{
    /**
     * The ad controller is not stored; it is only needed to build the conditions.
     */
    private final SessionState preferences;

    public RemoveAdsOfferStep(SessionState preferences, AdController session)
    {
        this.preferences = preferences;
        conditions.add(new AuthCondition(preferences));
        conditions.add(new RemoveAdsEnabledCondition(session));
        conditions.add(new CombinedCondition(preferences, session));
        conditions.add(new HoursTimerCondition(preferences));
        // The limit is read once at construction, so a later change to it is not seen by this
        // step.
        conditions.add(new ExpiryCondition(preferences, preferences.getRemoveAdsLimit()));
    }

    /**
     * The counter is incremented before the offer is shown, so an offer counts toward the limit
     * even if the user ignores it.
     */
    @Override
    public void perform(GameHost.GameView api)
    {
        preferences.incrementRemoveAdsCounter();
        api.showPremiumOffer();
    }
}
