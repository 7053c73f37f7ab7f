/*
 * Tries steps in constructor order and performs the first one that reports ready, then returns
 * whether any did. The fallback step runs separately, only when handleFallback is called, and its
 * readiness is not checked.
 */
package com.galvofen.chess.online.common.rules;

import com.galvofen.chess.online.game.GameHost;

import java.util.ArrayList;
import java.util.Arrays;

public class ChainedHandler implements ActionHandler
{
    private final ArrayList<Step> steps = new ArrayList<>();
    private final Step fallback;

    public ChainedHandler(Step fallback, Step... steps)
    {
        this.fallback = fallback;
        this.steps.addAll(Arrays.asList(steps));
    }

    @Override
    public boolean handle(GameHost.GameView api)
    {
        // Only the first step whose conditions all hold is performed
        for (Step step : steps)
        {
            if (step.isReady())
            {
                step.perform(api);
                return true;
            }
        }

        // Also reached when no steps were given, so callers see false.
        return false;
    }

    @Override
    public void handleFallback(GameHost.GameView api)
    {
        fallback.perform(api);
    }
}
