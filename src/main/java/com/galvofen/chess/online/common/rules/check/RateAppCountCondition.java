/*
 * Threshold condition on the rate-app dialog's show counter. The caller chooses the threshold;
 * RateAppStep passes the configured maximum show count.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public class RateAppCountCondition extends ThresholdCondition
{
    public RateAppCountCondition(SessionState settings, long threshold)
    {
        super(settings, threshold);
    }

    @Override
    public long getValue()
    {
        // Passes while the show count is below the threshold fixed at construction.
        return settings.getRateAppDialogCounter();
    }
}
