/*
 * Defines how a Clock is created from saved values: total time, left count and hint count.
 */
package com.galvofen.chess.online.game.clock;

public interface ClockFactory {

	Clock create(long total, int left, int bonus);
}
