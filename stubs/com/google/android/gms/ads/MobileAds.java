// Stand-in for Google Mobile Ads' MobileAds. No ad network is reached: every ad it hands out
// fails to load with no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // New each call; the real instance is shared.
        return new UnfilledRewardedVideoAd();
    }
}
