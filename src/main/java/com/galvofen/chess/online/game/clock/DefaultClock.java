/*
 * Keeps a move counter, a left counter, a hint counter and a drawn flag, and hands all timing to a
 * Stopwatch. Every recorded undo and hint is also logged to analytics. getStars picks one of two
 * rating rules, depending on whether a positive threshold has been set.
 */
package com.galvofen.chess.online.game.clock;

import com.galvofen.chess.online.common.analytics.AnalyticsLogger;
import com.galvofen.chess.online.common.stopwatch.Stopwatch;

import java.util.concurrent.TimeUnit;

public class DefaultClock implements Clock {

	private final AnalyticsLogger events;
	private final Stopwatch source;
	private int count;
	private int threshold;
	private int left;
	private int bonus;
	private boolean drawn;

	DefaultClock(AnalyticsLogger events, Stopwatch source, int left, int bonus) {
		this.events = events;
		this.source = source;
		this.left = left;
		this.bonus = bonus;
	}

	public void recordUndo() {
		// One undo moves the move counter down and the left counter up, so getMoveCount and
		// getUndoCount shift together; e.g. count 5, left 0 becomes count 4, left 1.
		count--;
		left++;
		events.logActionUndo();
	}

	@Override
	public void recordHint() {
		bonus++;
		events.logActionHint();
	}

	/**
	 * Nothing in this class clears drawn, so once marked drawn, getStars stays 1.
	 */
	public void markDrawn() {
		drawn = true;
	}

	@Override
	public int getStars() {
		// A threshold of zero or below, the default, rates by the left counter; a positive one
		// rates by moves, e.g. threshold 20 with 25 moves gives 2 and with 20 moves gives 3.
		return threshold > 0 ? thresholdState() : baseState();
	}

	private int baseState() {
		// Example: not drawn, left 1 gives 2 and left 0 gives 3.
		return drawn ? 1 : (left > 0 ? 2 : 3);
	}

	private int thresholdState() {
		return drawn ? 1 : (count > threshold ? 2 : 3);
	}

	public int getUndoCount() {
		return left;
	}

	@Override
	public int getHintCount() {
		return bonus;
	}

	@Override
	public void start() {
		// The stopwatch is started with an interval of 1000 ms.
		source.start(TimeUnit.SECONDS.toMillis(1));
	}

	@Override
	public long stop() {
		return source.stop();
	}

	@Override
	public long getElapsedMillis() {
		return source.getElapsedMillis();
	}

	public void recordMove() {
		count++;
	}

	public int getMoveCount() {
		return count;
	}

	@Override
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public void setListener(Stopwatch.StopwatchListener listener) {
		source.setListener(listener);
	}
}
