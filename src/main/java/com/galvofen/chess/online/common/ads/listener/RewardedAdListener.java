/*
 * Adapts the ad SDK's rewarded-video callbacks to the app's own abstract events. Each overridden
 * SDK method forwards straight to one abstract method, with no state and no filtering, so a
 * subclass only implements the app-named events. Any interface method not overridden here stays
 * for the concrete subclass.
 */
package com.galvofen.chess.online.common.ads.listener;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Rewarded ad events under the app's own names, passed on from the ad SDK's listener.
 */
public abstract class RewardedAdListener implements RewardedVideoAdListener
{
    public abstract void onAdLoaded();

    public abstract void onAdStarted();

    /**
     * Receives the SDK's RewardItem unchanged from onRewarded.
     */
    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public abstract void onAdDismissed();

    /**
     * The error code is passed through exactly as the SDK reported it.
     */
    public abstract void onAdFailed(int errorCode);

    @Override
    public void onRewardedVideoAdLoaded()
    {
        onAdLoaded();
    }

    @Override
    public void onRewardedVideoStarted()
    {
        onAdStarted();
    }

    @Override
    public void onRewarded(final RewardItem reward)
    {
        onUserEarnedReward(reward);
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        onAdDismissed();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(final int errorCode)
    {
        onAdFailed(errorCode);
    }
}
