/*
 * Times the rate-app dialog from its last shown time, using a minute-based first interval while
 * the dialog counter is zero and an hour-based interval after that.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

import java.util.concurrent.TimeUnit;

public class MinuteHourTimerCondition extends TimedCondition
{
    public MinuteHourTimerCondition(SessionState settings)
    {
        super(settings);
    }

    @Override
    public long getStartTime()
    {
        return settings.getRateAppDialogShownTime();
    }

    @Override
    public long getTimeout()
    {
        // Both intervals are converted on every call; for example, 10 minutes is 600,000 ms and 48
        // hours is 172,800,000 ms.
        long expiryMinutes = TimeUnit.MINUTES.toMillis(settings.getRateAppFirstTimeInterval());
        long expiryHours = TimeUnit.HOURS.toMillis(settings.getRateAppNextTimeInterval());

        // The hour interval applies once the count is non-zero
        return settings.getRateAppDialogCounter() != 0 ? expiryHours : expiryMinutes;
    }
}
