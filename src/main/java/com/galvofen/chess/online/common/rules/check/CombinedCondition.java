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
        // Both must hold. With &&, the flags check is skipped entirely whenever consent is not
        // required.
        return session.isConsentRequired() && preferences.isRemoveAdsDialogEnabled();
    }
}
