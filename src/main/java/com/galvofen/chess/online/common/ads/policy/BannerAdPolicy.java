/*
 * Ad mode for AdController whose requests are always the controller's non-personalized variant and
 * whose enabled state follows the session's ads setting. equals matches any BannerAdPolicy, so
 * instances holding different settings objects count as the same mode.
 */
package com.galvofen.chess.online.common.ads.policy;

import com.google.android.gms.ads.AdRequest;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.state.SessionState;

/**
 * Active policy. It refreshes the ad type on both entry and exit and reports no consent needed.
 */
public class BannerAdPolicy implements AdPolicy
{
    private final SessionState settings;

    /**
     * Constructor.
     *
     * @param settings The session settings.
     */
    public BannerAdPolicy(final SessionState settings)
    {
        this.settings = settings;
    }

    @Override
    public void onEnter(final AdController controller)
    {
        controller.refreshAdType();
    }

    @Override
    public void onExit(final AdController controller)
    {
        controller.refreshAdType();
    }

    @Override
    public boolean isConsentNeeded()
    {
        return false;
    }

    @Override
    public boolean isEnabledBySettings()
    {
        // Read on each call, so a change to the ads setting takes effect without switching policy.
        return settings.isAdsEnabled();
    }

    @Override
    public AdRequest getAdRequest(final AdController controller)
    {
        // InterstitialAdPolicy and NativeAdPolicy call buildAdRequest instead; this one never
        // looks at stored consent.
        return controller.buildNonPersonalizedRequest();
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof BannerAdPolicy;
    }
}
