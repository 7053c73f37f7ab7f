package com.galvofen.chess.online.common.rules;

import com.galvofen.chess.online.game.GameHost;

public interface Handler2
{
    /**
     * Reports every request as handled by returning true while doing nothing, and its fallback is
     * empty too.
     */
    Handler2 NOOP = new Handler2()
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

    void handleFallback(GameHost.GameView api);
}
