/*
 * Passes exactly when the session state's isWin flag is true, reading it fresh on each check.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public class AuthCondition implements Condition
{
    private final SessionState settings;

    public AuthCondition(SessionState settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean check()
    {
        return settings.isWin();
    }
}
