/*
 * Lets a caller try an action on the game view and, separately, run a fallback on the same view.
 * NOOP gives a ready-made handler that changes nothing.
 */
package com.galvofen.chess.online.common.rules;

import com.galvofen.chess.online.game.GameHost;

public interface ActionHandler
{
    /**
     * Reports every request as handled by returning true while doing nothing, and its fallback is
     * empty too.
     */
    ActionHandler NOOP = new ActionHandler()
    {
        @Override
        public boolean handle(GameHost.GameView api)
        {
            return true;
        }

        @Override
        public void handleFallback(GameHost.GameView api)
        {

        }
    };

    /**
     * Returns true when something was performed, false when nothing applied.
     */
    boolean handle(GameHost.GameView api);

    /**
     * Returns nothing, so it cannot report whether it did anything.
     */
    void handleFallback(GameHost.GameView api);
}
