/*
 * Passes when the promo index stored for the given key is 0 or 1; any other value, including
 * negatives, fails.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public class StatusCondition implements Condition
{
    private final SessionState preferences;
    private final String key;

    public StatusCondition(SessionState preferences, String key)
    {
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public boolean check()
    {
        // Read on every check, so a change to the stored index takes effect at once.
        int status = preferences.getPromoIndex(key);

        switch (status)
        {
            case 0:
            case 1:
                return true;
            default:
                return false;
        }
    }
}
