/*
 * Threshold condition on how many times a promo under one key has been shown. It compares the
 * stored promo count with that key's show limit.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.state.SessionState;

public class PromoCountCondition extends ThresholdCondition
{
    /**
     * The same key is used both for the limit read in the constructor and for every count read in
     * getValue.
     */
    final String key;

    public PromoCountCondition(SessionState settings, String key)
    {
        // The show limit for this key is read once here, so later limit changes need a new
        // instance.
        super(settings, settings.getShowLimit(key));
        this.key = key;
    }

    @Override
    public long getValue()
    {
        return settings.getPromoCount(key);
    }
}
