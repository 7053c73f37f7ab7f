package com.galvofen.chess.online.common.ads.rewarded;

import com.google.android.gms.ads.AdRequest;

/**
 * Wraps an AdRequest that may be null. RewardedAdManager.loadAd skips loading when it is null.
 */
public class AdHolder
{
    private final AdRequest ad;

    /**
     * Holds an ad request.
     *
     * @param ad The ad request.
     */
    public AdHolder(final AdRequest ad)
    {
        this.ad = ad;
    }

    /**
     * Returns the ad request.
     *
     * @return This request may be <code>null</code>.
     */
    public AdRequest getAd()
    {
        return ad;
    }
}
