package com.galvofen.chess.online.common.ads.policy;

import com.google.android.gms.ads.AdRequest;
import com.galvofen.chess.online.common.ads.AdController;

/**
 * Like NoAdPolicy, it has no request, is never active, needs no consent and is not enabled. The
 * difference is that entering and leaving refresh the controller's ad type.
 */
public class OffAdPolicy implements AdPolicy
{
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
    public boolean isEnabledBySettings()
    {
        return false;
    }

    @Override
    public boolean isConsentNeeded()
    {
        return false;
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

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof OffAdPolicy;
    }
}
