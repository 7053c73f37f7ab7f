/*
 * Base for limits that passes while a value supplied by a subclass is strictly below a fixed
 * threshold, so reaching the threshold fails.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public abstract class ThresholdCondition implements Condition
{
    /**
     * Package-private so that subclasses can read their values from it.
     */
    final SessionState settings;
    private final long threshold;

    ThresholdCondition(SessionState settings, long threshold)
    {
        this.settings = settings;
        this.threshold = threshold;
    }

    @Override
    public boolean check()
    {
        return threshold > getValue();
    }

    protected abstract long getValue();
}
