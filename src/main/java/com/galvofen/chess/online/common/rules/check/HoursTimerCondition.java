/*
 * Passes once the configured number of hours has elapsed since the remove-ads dialog was last
 * shown.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

import java.util.concurrent.TimeUnit;

public class HoursTimerCondition extends TimedCondition
{
    public HoursTimerCondition(SessionState settings)
    {
        super(settings);
    }

    @Override
    protected long getStartTime()
    {
        return settings.getRemoveAdsLastShownTime();
    }

    @Override
    protected long getTimeout()
    {
        long expiry = settings.getRemoveAdsTimeout();
        // The timeout is stored in hours, so 24 becomes 86,400,000 ms.
        return TimeUnit.HOURS.toMillis(expiry);
    }
}
