/*
 * A unit of action with a readiness check, performed against a game view.
 */
package com.galvofen.chess.online.common.rules;

import com.galvofen.chess.online.game.GameHost;

public interface Step
{
    void perform(GameHost.GameView api);

    boolean isReady();
}
