package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

import java.util.concurrent.TimeUnit;

public class SecondsTimerCondition extends TimedCondition
{
    public SecondsTimerCondition(SessionState settings)
    {
        super(settings);
    }

    @Override
    public long getStartTime()
    {
        return settings.getAdLastShowTime(0L);
    }

    @Override
    public long getTimeout()
    {
        // The ads interval is in seconds, so 90 gives a wait of 90,000 ms after the last ad show
        // time.
        return TimeUnit.SECONDS.toMillis(settings.getAdsIntervalTime());
    }
}
