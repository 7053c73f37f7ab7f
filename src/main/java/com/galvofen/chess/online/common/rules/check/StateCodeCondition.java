/*
 * Gates on the stored rate-app dialog status code alone, reading it fresh on each check so later
 * status changes take effect immediately.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public class StateCodeCondition implements Condition
{
    private final SessionState settings;

    public StateCodeCondition(SessionState settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean check()
    {
        // Only rate-app statuses 0, 2 and 3 pass; 1, negatives and anything above 3 fail.
        switch (settings.getRateAppDialogStatus())
        {
            case 0:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }
}
