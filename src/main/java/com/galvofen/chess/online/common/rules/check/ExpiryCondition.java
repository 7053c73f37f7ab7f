/*
 * Passes while the stored remove-ads dialog counter stays below the given threshold; for example,
 * threshold 3 passes for counts 0 to 2.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public class ExpiryCondition extends ThresholdCondition
{
    public ExpiryCondition(SessionState settings, long threshold)
    {
        super(settings, threshold);
    }

    @Override
    public long getValue()
    {
        return settings.getRemoveAdsDialogCounter();
    }
}
