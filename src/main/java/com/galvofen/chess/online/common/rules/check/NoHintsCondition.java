/*
 * Rule condition that passes when the user has no hints left. For example, a count of 0 passes and
 * a count of 1 fails.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public class NoHintsCondition implements Condition
{
    private SessionState settings;

    public NoHintsCondition(SessionState settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean check()
    {
        // Uses <=, so a negative hint count passes as well as zero.
        return settings.getUserHints() <= 0;
    }
}
