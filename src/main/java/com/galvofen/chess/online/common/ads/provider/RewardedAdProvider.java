package com.galvofen.chess.online.common.ads.provider;

import com.galvofen.chess.online.common.ads.rewarded.RewardedAdManager;

/**
 * Creates rewarded ad managers. ActivityRewardedAdProvider builds them for one activity.
 */
public interface RewardedAdProvider
{
    /**
     * Creates a rewarded ad.
     *
     * @return The rewarded ad.
     */
    RewardedAdManager createRewardedAd();
}
