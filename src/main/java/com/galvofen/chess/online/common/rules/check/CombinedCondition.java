package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.ads.AdController;
import com.galvofen.chess.online.common.state.SessionState;

public class CombinedCondition implements Condition
{
    private final SessionState preferences;
    private final AdController session;

    public CombinedCondition(SessionState preferences, AdController session)
    {
        this.preferences = preferences;
        this.session = session;
    }

    @Override
    public boolean check()
    {
        // Both must hold. With &&, the flag check is skipped entirely whenever remove-ads is not
        // enabled.
        return session.isRemoveAdsEnabled() && preferences.isRemoveAdsDialogEnabled();
    }
}
