/*
 * Rule condition that passes while the ad controller says consent is required. It holds only the
 * controller reference and no result of its own.
 */
package com.galvofen.chess.online.common.rules.check;

import com.galvofen.chess.online.common.ads.AdController;

public class ConsentNeededCondition implements Condition
{
    private final AdController session;

    public ConsentNeededCondition(AdController session)
    {
        this.session = session;
    }

    @Override
    public boolean check()
    {
        // Passes while the controller reports that consent is needed, asked on each check.
        return session.isConsentNeeded();
    }
}
