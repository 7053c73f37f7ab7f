/*
 * Supplies rewarded ads tied to one activity. Each createRewardedAd call builds a new
 * RewardedHintsAd instead of reusing one.
 */
package com.galvofen.chess.online.common.ads.provider;

import android.app.Activity;

import com.galvofen.chess.online.common.ads.rewarded.RewardedAdManager;
import com.galvofen.chess.online.common.ads.rewarded.RewardedHintsAd;

public class ActivityRewardedAdProvider implements RewardedAdProvider
{
    private final Activity activity;

    /**
     * Constructor.
     *
     * @param activity The current activity.
     */
    public ActivityRewardedAdProvider(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public RewardedAdManager createRewardedAd()
    {
        // A fresh manager each call, so every returned instance is separate.
        return new RewardedHintsAd(activity);
    }
}
