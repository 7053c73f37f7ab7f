package com.galvofen.chess.online.common.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Wraps one RewardedVideoAd for a fixed ad unit id. It can only be built by subclasses or this
 * package.
 */
public class RewardedAdManager
{
    private final String adUnitId;
    private final Activity activity;
    private       RewardedVideoAd rewardedAd;

    /**
     * Constructor.
     *
     * @param activity The host activity.
     * @param adUnitId The ad unit identifier.
     */
    /* package */ RewardedAdManager(final Activity activity, final String adUnitId)
    {
        this.adUnitId = adUnitId;
        this.activity = activity;
        // The instance comes from the application context. pause, resume and destroy still pass the
        // activity held here.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity.getApplicationContext());
    }

    /**
     * Sets the reward listener.
     *
     * @param listener The reward listener.
     */
    public void setRewardListener(final RewardedVideoAdListener listener)
    {
        rewardedAd.setRewardedVideoAdListener(listener);
    }

    /**
     * Loads the ad request unless it is missing or an ad is already loaded.
     *
     * @param adHolder The ad holder.
     */
    public void loadAd(final AdHolder adHolder)
    {
        // Nothing happens when the request is null or when isLoaded() is already true, so a loaded
        // ad is never replaced.
        if (adHolder.getAd() != null && !rewardedAd.isLoaded())
        {
            rewardedAd.loadAd(adUnitId, adHolder.getAd());
        }
    }

    /**
     * Returns true if an ad has been loaded.
     *
     * @return True if an ad has been loaded.
     */
    public boolean isLoaded()
    {
        return rewardedAd.isLoaded();
    }

    /**
     * Shows the rewarded ad.
     */
    public void show()
    {
        rewardedAd.show();
    }

    /**
     * Pauses the rewarded ad.
     */
    public void pause()
    {
        rewardedAd.pause(activity);
    }

    /**
     * Resumes the rewarded ad.
     */
    public void resume()
    {
        rewardedAd.resume(activity);
    }

    /**
     * Removes the reward listener and releases the ad.
     */
    public void destroy()
    {
        // The listener is cleared before the ad is released.
        rewardedAd.setRewardedVideoAdListener(null);
        rewardedAd.destroy(activity);
    }
}
