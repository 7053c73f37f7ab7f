/*
 * Step that shows a consent dialog with a fixed message when every condition given to its
 * constructor holds.
 */
package com.galvofen.chess.online.common.rules.group;

import com.galvofen.chess.online.common.rules.AbstractStep;
import com.galvofen.chess.online.common.rules.check.Condition;
import com.galvofen.chess.online.game.GameHost;

import java.util.Arrays;

public class MessageStep extends AbstractStep
{
    private final String message;

    public MessageStep(String message, Condition... conditions)
    {
        // If no conditions are passed, the step is always ready.
        this.conditions.addAll(Arrays.asList(conditions));
        this.message = message;
    }

    @Override
    public void perform(GameHost.GameView api)
    {
        api.showConsentDialog(message);
    }
}
