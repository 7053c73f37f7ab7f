/*
 * Step that shows the cross-promo dialog for one game type when all five conditions built in its
 * constructor hold. Performing it logs the show, records it in the session state and then hands
 * the dialog to the game view.
 */
package com.galvofen.chess.online.common.rules.promo;

import android.os.Bundle;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.state.SessionState;
import com.galvofen.chess.online.common.rules.AbstractStep;
import com.galvofen.chess.online.common.rules.check.AuthCondition;
import com.galvofen.chess.online.common.rules.check.KeyedTimerCondition;
import com.galvofen.chess.online.common.rules.check.PromoCountCondition;
import com.galvofen.chess.online.common.rules.check.StatusCondition;
import com.galvofen.chess.online.game.GameHost;

public class CrossPromoStep extends AbstractStep
{
    private final String gameType;
    private final SessionState settings;
    private final AnalyticsLogger statistics;

    public CrossPromoStep(SessionState settings, AnalyticsLogger statistics, String gameType)
    {
        this.settings = settings;
        this.statistics = statistics;
        this.gameType = gameType;
        // Checked in this order, and isReady stops at the first failure, so later conditions such
        // as the timer are not evaluated once an earlier one fails.
        conditions.add(new PromoEnabledCondition(settings, gameType));
        conditions.add(new AuthCondition(settings));
        conditions.add(new StatusCondition(settings, gameType));
        conditions.add(new PromoCountCondition(settings, gameType));
        conditions.add(new KeyedTimerCondition(settings, gameType));
    }

    @Override
    public void perform(GameHost.GameView api)
    {
        CrossPromoDialog dialog = new CrossPromoDialog();
        // The game type travels in the arguments bundle because the dialog reads it back under
        // GAME_TYPE in onViewCreated.
        Bundle args = new Bundle();
        args.putString(CrossPromoDialog.GAME_TYPE, gameType);
        dialog.setArguments(args);
        statistics.logCrossPromoShow(gameType);
        settings.recordPromoShown(gameType);
        api.showDialog(dialog);
    }
}
