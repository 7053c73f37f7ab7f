/*
 * Creates DefaultClocks that all share one Stopwatch and one analytics logger, so every clock from
 * this factory reads and drives the same timer.
 */
package com.galvofen.chess.online.game.clock;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.stopwatch.Stopwatch;

public class DefaultClockFactory implements ClockFactory {

	private final AnalyticsLogger events;
	private final Stopwatch source;

	public DefaultClockFactory(AnalyticsLogger events, Stopwatch source) {
		this.events = events;
		this.source = source;
	}

	@Override
	public Clock create(long total, int left, int bonus) {
		// Setting the elapsed time on the shared stopwatch resumes a saved game's time, and it
		// also changes the time seen by any earlier clock from this factory.
		source.setElapsedMillis(total);
		return new DefaultClock(events, source, left, bonus);
	}
}
