/*
 * Per-key timer that passes once the key's show interval, stored in hours, has elapsed since that
 * key's promo timestamp.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

import java.util.concurrent.TimeUnit;

public class KeyedTimerCondition extends TimedCondition
{
    private final String key;

    public KeyedTimerCondition(SessionState settings, String key)
    {
        super(settings);
        this.key = key;
    }

    @Override
    public long getStartTime()
    {
        return settings.getPromoTimestamp(key);
    }

    @Override
    public long getTimeout()
    {
        long expiry = settings.getShowInterval(key);
        // For example, an interval of 12 gives 43,200,000 ms.
        return TimeUnit.HOURS.toMillis(expiry);
    }
}
