package com.galvofen.chess.online.game.clock;

import com.galvofen.chess.online.common.stopwatch.Stopwatch;

/**
 * getState returns 1 while paused. Otherwise it returns 2 or 3 depending on time left or the move
 * counter.
 */
public interface Clock {

	void recordUndo();

	void setThreshold(int threshold);

	void setListener(Stopwatch.StopwatchListener listener);

	void recordHint();

	void pause();

	int getState();

	int getUndoCount();

	int getHintCount();

	void start();

	long stop();

	long getElapsedMillis();

	void recordMove();

	int getMoveCount();
}
