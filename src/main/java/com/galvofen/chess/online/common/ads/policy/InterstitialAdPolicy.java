package com.galvofen.chess.online.common.ads.policy;

import com.google.android.gms.ads.AdRequest;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.state.SessionState;

/**
 * Active policy with the controller's default request. It refreshes the ad type on entry and exit
 * and reports no consent needed.
 */
public class InterstitialAdPolicy implements AdPolicy
{
    private final SessionState settings;

    /**
     * Constructor.
     *
     * @param settings The session settings.
     */
    public InterstitialAdPolicy(final SessionState settings)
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
        return settings.isAdsEnabled();
    }

    /**
     * Same request as NativeAdPolicy. It differs only in also refreshing on entry.
     */
    @Override
    public AdRequest getAdRequest(final AdController controller)
    {
        return controller.buildAdRequest();
    }

    @Override
    public boolean isActive()
    {
        return true;
    }

    /**
     * Compares by type only. The settings field does not affect equality.
     */
    @Override
    public boolean equals(final Object other)
    {
        return other instanceof InterstitialAdPolicy;
    }
}
