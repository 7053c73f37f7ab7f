/*
 * Gives steps a readiness check that passes only when every condition that subclasses add to the
 * shared list holds.
 */
package com.galvofen.chess.online.common.rules;

import com.galvofen.chess.online.common.rules.check.Condition;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractStep implements Step
{
    protected final List<Condition> conditions = new LinkedList<>();

    @Override
    public boolean isReady()
    {
        // Stops at the first failing condition; an empty list is always ready.
        for (Condition condition : conditions)
        {
            if (!condition.check())
            {
                return false;
            }
        }

        return true;
    }
}
