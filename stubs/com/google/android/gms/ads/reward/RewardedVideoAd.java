// Stand-in for Google Mobile Ads' RewardedVideoAd, with the shrunk names the app calls.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    // isLoaded
    boolean a();

    // show
    void b();

    // pause(Context)
    void a(Context context);

    // resume(Context)
    void b(Context context);

    // destroy(Context)
    void c(Context context);
}
