package com.galvofen.chess.online.common.ads.policy;

import com.google.android.gms.ads.AdRequest;
import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.state.SessionState;

/**
 * Reports consent needed and enabled by the ads setting, but it is never active and has no request.
 * Entering and leaving both refresh the controller's ad type.
 */
public class DisabledAdPolicy implements AdPolicy
{
    private final SessionState settings;

    public DisabledAdPolicy(final SessionState settings)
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
        return true;
    }

    @Override
    public boolean isEnabledBySettings()
    {
        return settings.isAdsEnabled();
    }

    @Override
    public AdRequest getAdRequest(final AdController controller)
    {
        return null;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    /**
     * Equal to any DisabledAdPolicy regardless of settings, so comparing policies shows only a
     * change of kind.
     */
    @Override
    public boolean equals(final Object other)
    {
        return other instanceof DisabledAdPolicy;
    }
}
