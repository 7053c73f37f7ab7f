/*
 * Builds the level summary presenter from one dialog, which is its view and supplies the star
 * count, level and undo count. No other dependency is needed and nothing is cached.
 */
package com.galvofen.chess.online.injection.impl;

import com.galvofen.chess.online.game.summary.level.LevelSummaryContract.LevelSummaryPresenter;
import com.galvofen.chess.online.game.summary.level.LevelSummaryDialog;
import com.galvofen.chess.online.game.summary.level.LevelSummaryPresenterImpl;
import com.galvofen.chess.online.injection.api.LevelSummaryComponent;

/**
 * Builds presenters for one LevelSummaryDialog.
 */
public class LevelSummaryComponentImpl implements LevelSummaryComponent {

	/**
	 * Both the presenter's view and its data source.
	 */
	private final LevelSummaryDialog levelSummaryDialog;

	public LevelSummaryComponentImpl(LevelSummaryDialog levelSummaryDialog) {
		this.levelSummaryDialog = levelSummaryDialog;
	}

	@Override
	public LevelSummaryPresenter getLevelSummaryPresenterFactory() {
		// Builds a new presenter on every call. The stars, level and undo count are read from the
		// dialog each time.
		return new LevelSummaryPresenterImpl(levelSummaryDialog, levelSummaryDialog.getStarCount(), levelSummaryDialog.getLevel(), levelSummaryDialog.getUndoCount());
	}
}
