/*
 * Rule condition that mirrors the controller's interstitial-ready flag. InterstitialStep pairs it
 * with the general ad-ready condition and the seconds timer.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.ads.AdController;

public class InterstitialReadyCondition implements Condition
{
    private final AdController session;

    public InterstitialReadyCondition(AdController session)
    {
        this.session = session;
    }

    @Override
    public boolean check()
    {
        // Passes while the controller reports an interstitial ready, asked anew on each check.
        return session.isInterstitialReady();
    }
}
