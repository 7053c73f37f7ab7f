/*
 * Ad mode that uses the controller's default request and follows the session's ads setting. Unlike
 * Banner and Interstitial, entering leaves the ad type untouched and only leaving refreshes it.
 * equals matches any NativeAdPolicy instance.
 */
package com.galvofen.chess.online.common.ads.policy;

import com.google.android.gms.ads.AdRequest;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.state.SessionState;

/**
 * Active policy that uses the controller's default ad request. It reports no consent needed.
 */
public class NativeAdPolicy implements AdPolicy
{
    private final SessionState settings;

    /**
     * Constructor.
     *
     * @param settings The session settings.
     */
    public NativeAdPolicy(final SessionState settings)
    {
        this.settings = settings;
    }

    @Override
    public void onEnter(final AdController controller)
    {
        // do nothing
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
        return settings.isAdsEnabled();
    }

    @Override
    public AdRequest getAdRequest(final AdController controller)
    {
        // The default request, not the non-personalized one BannerAdPolicy asks for.
        return controller.buildAdRequest();
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof NativeAdPolicy;
    }
}
