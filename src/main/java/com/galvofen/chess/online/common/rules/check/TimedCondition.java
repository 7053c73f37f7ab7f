/*
 * Base for wall-clock waits that passes once the current time minus a start time from the subclass
 * reaches the subclass timeout, both in milliseconds.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public abstract class TimedCondition implements Condition
{
    final SessionState settings;

    TimedCondition(SessionState settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean check()
    {
        return (System.currentTimeMillis() - getStartTime()) >= getTimeout();
    }

    protected abstract long getStartTime();

    protected abstract long getTimeout();
}
