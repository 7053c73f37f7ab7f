/*
 * Condition that asks the session state whether the promo for one game type is on. The class is
 * package-private, so only code in the promo package can build it.
 */
package com.galvofen.chess.online.common.rules.promo;

import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.common.rules.check.Condition;

class PromoEnabledCondition implements Condition
{
    private final SessionState settings;
    /**
     * Passed to the state as given on every check, never changed after construction.
     */
    private final String gameType;

    public PromoEnabledCondition(SessionState settings, String gameType)
    {
        this.settings = settings;
        this.gameType = gameType;
    }

    @Override
    public boolean check()
    {
        // Passes while the settings report a promo available for this game type; CrossPromoStep
        // checks it first.
        return settings.isPromoEnabled(gameType);
    }
}
