package com.galvofen.chess.online.common.ads.policy;

import com.google.android.gms.ads.AdRequest;
import com.galvofen.chess.online.common.ads.AdController;

/**
 * Inert policy. Its hooks do nothing; it needs no consent, is not enabled, and has no request.
 * OffAdPolicy differs only in refreshing the ad type on its hooks.
 */
public class NoAdPolicy implements AdPolicy
{
    @Override
    public void onEnter(final AdController controller)
    {
        // do nothing
    }

    @Override
    public void onExit(final AdController controller)
    {
        // do nothing
    }

    @Override
    public boolean isConsentNeeded()
    {
        return false;
    }

    @Override
    public boolean isEnabledBySettings()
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
        return other instanceof NoAdPolicy;
    }
}
