/*
 * A single yes-or-no test that steps combine to decide readiness.
 */
package com.galvofen.chess.online.common.rules.check;

public interface Condition
{
    boolean check();
}
