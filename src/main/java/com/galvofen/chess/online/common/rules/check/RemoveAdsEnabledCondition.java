/*
 * Rule condition tied to the ad controller's remove-ads flag. RemoveAdsOfferStep registers it
 * second, after the auth condition.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.ads.AdController;

public class RemoveAdsEnabledCondition implements Condition
{
    private final AdController session;

    public RemoveAdsEnabledCondition(AdController session)
    {
        this.session = session;
    }

    @Override
    public boolean check()
    {
        // Passes only while the controller reports that remove-ads is enabled.
        return session.isRemoveAdsEnabled();
    }
}
