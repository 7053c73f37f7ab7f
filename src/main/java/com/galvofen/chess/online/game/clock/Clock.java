package com.galvofen.chess.online.game.clock;

import com.galvofen.chess.online.common.stopwatch.Stopwatch;

/**
 * getStars returns 1 once drawn. Otherwise it returns 2 or 3 depending on undos taken or the move
 * counter.
 */
public interface Clock {

	void recordUndo();

	void setThreshold(int threshold);

	void setListener(Stopwatch.StopwatchListener listener);

	void recordHint();

	void markDrawn();

	int getStars();

	int getUndoCount();

	int getHintCount();

	void start();

	long stop();

	long getElapsedMillis();

	void recordMove();

	int getMoveCount();
}
