/*
 * Rule condition that mirrors the ad controller's general ready flag. InterstitialStep adds it
 * first among its three conditions.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.ads.AdController;

public class AdReadyCondition implements Condition
{
    /**
     * Only the controller reference is kept, so no answer is cached between checks.
     */
    private final AdController session;

    public AdReadyCondition(AdController session)
    {
        this.session = session;
    }

    @Override
    public boolean check()
    {
        // Passes while the controller's isAdReady returns true; no stored setting is read.
        return session.isAdReady();
    }
}
